/*
 * Pairs a switch type name with the callback that receives the URL lookup result. The callback is
 * transient, so only typeName survives Java serialization.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;

/**
 * 按开关类型名取网址
 */
public class EfunGetURLBySwitchEntity implements EfunEntity {

    private static final long serialVersionUID = 1L;

    private String typeName;

    private transient OnEfunSwitchCallBack callback;

    public EfunGetURLBySwitchEntity(String typeName, OnEfunSwitchCallBack callback) {
        this.typeName = typeName;
        this.callback = callback;
    }

    public String getTypeName() {
        return typeName;
    }

    public OnEfunSwitchCallBack getCallback() {
        return callback;
    }
}
