/*
 * Callback for account-setting results: logout, server switch, bind, and re-login with new login
 * parameters. The inherited onProcessFinished is declared again only to mark it deprecated.
 */
package com.talnora.sdk.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.EfunSystemSettingCallback;

/**
 * Efun sdk 账号设置后台回调
 *
 */
public interface EfunAccountSettingCallback extends EfunSystemSettingCallback {

    /**
     * 账号登出
     */
    public void onCancel();

    /**
     * 切换服务器
     */
    public void onSwitchServer();

    /**
     * 账号绑定
     */
    public void onBind();

    /**
     * 用户登录，重新登录后返回登录参数
     */
    public void onLogin(LoginParameters mLoginParameters);

    @Override
    @Deprecated
    public void onProcessFinished(int type, Object obj);

}
