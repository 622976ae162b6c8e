/*
 * Abstract receiver for one request, with hooks for before the request, success and error.
 * success(String) is left empty here, so subclasses need not override it.
 */
package com.talnora.google.base;

import com.talnora.core.callback.EfunCallBack;

/**
 * 指定request的接受类
 *
 */
public abstract class EfunFirebaseCallback implements EfunCallBack {

    public abstract void beforeRequest();

    public abstract void requestSuccess();

    public abstract void requestError(String flag, String message);

    public void success(String jsonString) {
    }

}
