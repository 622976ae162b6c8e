/*
 * Login callback, typed as an EfunCallBack, that receives the LoginParameters when the login
 * process finishes.
 */
package com.talnora.platform.login.comm.callback;

import com.talnora.core.callback.EfunCallBack;
import com.talnora.platform.login.comm.bean.LoginParameters;

/**
 * 登录流程结束回调
 */
public interface OnEfunLoginListener extends EfunCallBack {

    void onFinishLoginProcess(LoginParameters loginParameters);
}
