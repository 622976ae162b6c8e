/*
 * Callback for the unified switch request, receiving the parsed SwitchParameters, whose sections
 * may each be null.
 */
package com.talnora.platform.login.comm.callback;

import com.talnora.core.callback.EfunCallBack;
import com.talnora.platform.login.comm.bean.SwitchParameters;

/**
 * 统一开关回调
 */
public interface OnEfunSwitchCallBack extends EfunCallBack {

    void switchCallBack(SwitchParameters switchParameters);
}
