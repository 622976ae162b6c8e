/*
 * Callback with a single onFinish signal for a web view.
 */
package com.talnora.sdk.callback;

import com.talnora.core.callback.EfunCallBack;

/**
 * webview接口回调
 *
 */
public interface EfunWebviewCallback extends EfunCallBack {

    public void onFinish();

}
