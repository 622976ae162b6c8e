/*
 * Logout parameters holding only the transient logout listener, with the base entity built from
 * null.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.EfunLogoutListener;

/**
 * 登出参数
 */
public class EfunLogoutEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    private transient EfunLogoutListener efunLogoutCallBack;

    public EfunLogoutEntity(EfunLogoutListener efunLogoutCallBack) {
        super(null);
        this.efunLogoutCallBack = efunLogoutCallBack;
    }

    public EfunLogoutListener getEfunLogoutCallBack() {
        return efunLogoutCallBack;
    }
}
