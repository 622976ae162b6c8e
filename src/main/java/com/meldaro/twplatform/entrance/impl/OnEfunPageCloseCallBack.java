/*
 * Notifies the caller when a platform page it opened has closed.
 */
package com.meldaro.twplatform.entrance.impl;

/**
 * 平台页面关闭时回调
 */
public interface OnEfunPageCloseCallBack {
    void callBack();
}
