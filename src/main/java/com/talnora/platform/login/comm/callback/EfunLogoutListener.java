/*
 * Logout callback: one method with no arguments, typed as an EfunCallBack.
 */
package com.talnora.platform.login.comm.callback;

import com.talnora.core.callback.EfunCallBack;

/**
 * 登出回调
 */
public interface EfunLogoutListener extends EfunCallBack {

    void afterLogout();
}
