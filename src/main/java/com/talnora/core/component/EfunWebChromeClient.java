/*
 * Lets web pages open the system file chooser. onShowFileChooser keeps the page's callback and
 * starts the chooser intent, and onActivityResult, which the Activity must call, returns the
 * chosen URIs to the page. Only one chooser request is tracked at a time.
 */
package com.talnora.core.component;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talnora.core.tools.EfunLogUtil;

/**
 * 支持网页选择文件: Activity 需把 onActivityResult 转给它
 */
public class EfunWebChromeClient extends WebChromeClient {

    /**
     * Lets this client recognise its own result among the Activity's other results.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 0x0efc;

    private final Activity activity;
    private ValueCallback<Uri[]> filePathCallback;

    public EfunWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A request that is still pending is answered with null first, so that page is not left
        // waiting.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        try {
            activity.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST_CODE);
        } catch (Exception e) {
            EfunLogUtil.logE("打开文件选择失败", e);
            // On failure the callback is dropped and false is returned, so the WebView does not
            // wait on this callback.
            this.filePathCallback = null;
            return false;
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || filePathCallback == null) {
            return;
        }
        // parseResult gives null when the user cancels, which tells the page that no file was
        // chosen.
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        // Cleared after use so a repeated result cannot answer the page twice.
        filePathCallback = null;
    }
}
