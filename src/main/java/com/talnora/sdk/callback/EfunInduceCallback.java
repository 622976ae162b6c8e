/*
 * Callbacks for the induce page: an error message, page closed, and payment succeeded.
 */
package com.talnora.sdk.callback;

/**
 * Efun sdk 诱导储值回调
 *
 */
public interface EfunInduceCallback {

    public void onError(String msg);

    public void onPageClosed();

    public void onPaySuccess();

}
