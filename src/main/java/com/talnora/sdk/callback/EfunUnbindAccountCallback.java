/*
 * Reports the unbind outcome: a status and message on success, a message on failure.
 */
package com.talnora.sdk.callback;

/**
 * Efun sdk 退绑定回调
 *
 */
public interface EfunUnbindAccountCallback {

    void onUnbindSuccess(int status, String msg);

    void onUnbindFailed(String msg);

}
