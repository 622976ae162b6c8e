/*
 * Account-management callback that reports an integer type together with an untyped result object.
 */
package com.talnora.platform.login.comm.callback;

import com.talnora.core.callback.EfunCallBack;

/**
 * 系统设置（账号管理）回调
 */
public interface EfunSystemSettingCallback extends EfunCallBack {

    void onProcessFinished(int type, Object obj);
}
