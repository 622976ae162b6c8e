/*
 * Three string states passed to stateCallback after a bind-phone check finishes.
 */
package com.talnora.os.sdk.phone;

/**
 * 绑定手机状态回调
 *
 *
 * */
public interface OnEfunBindPhoneStateCallback {
    static final String REQUERT_ERROR = "REQUERT_ERROR";
    static final String ALRESDY_BIND = "ALRESDY_BIND";
    static final String NOT_BIND =  "NOT_BIND";

    void stateCallback(String action);
}
