/*
 * Login parameters: a login listener and an optional auto-login type. The listener is transient
 * and is left out of Java serialization. The base entity is always built from null.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

/**
 * 登录参数
 */
public class EfunLoginEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    /** 自动登录类型（AE） */
    private String autoLoginType;

    private transient OnEfunLoginListener efunLoginCallback;

    public EfunLoginEntity(OnEfunLoginListener efunLoginCallback) {
        super(null);
        this.efunLoginCallback = efunLoginCallback;
    }

    public EfunLoginEntity(String autoLoginType, OnEfunLoginListener efunLoginCallback) {
        // Chains to the listener-only constructor so the base setup happens in one place, then
        // sets the auto-login type. The one-argument form leaves it null.
        this(efunLoginCallback);
        this.autoLoginType = autoLoginType;
    }

    public String getAutoLoginType() {
        return autoLoginType;
    }

    public OnEfunLoginListener getEfunLoginCallback() {
        return efunLoginCallback;
    }
}
