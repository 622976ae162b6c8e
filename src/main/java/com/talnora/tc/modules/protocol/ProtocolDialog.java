/*
 * Terms dialog that reuses MessageDialog's buttons and callback routing but shows a web page in
 * the message area.
 */
package com.talnora.tc.modules.protocol;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 服务条款弹窗：显示条款页面，同意或不同意（按钮同 MessageDialog）
 */
public class ProtocolDialog extends MessageDialog {

    public interface CallBack extends MessageDialog.CallBack {
    }

    public ProtocolDialog(Activity activity, String url, CallBack callBack) {
        super(activity, callBack);
        WebView webView = new WebView(activity);
        // With a WebViewClient set, links clicked in the page load inside this WebView instead of
        // opening an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        setMessageView(webView);
    }
}
