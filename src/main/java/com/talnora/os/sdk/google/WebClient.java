/*
 * Full-screen activity hosting one WebView with JavaScript on, loading the URL from the
 * "activityUrl" extra; Back walks the page history before closing.
 */
package com.talnora.os.sdk.google;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.core.tools.EfunLogUtil;

/**
 * 网页页面, 打开 Intent 中 "activityUrl" 的网址
 */
public class WebClient extends Activity {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        String url = getIntent().getStringExtra("activityUrl");
        EfunLogUtil.logI("efun", "activityUrl:" + url);
        webView.loadUrl(url);
    }

    /**
     * Null until onCreate has run.
     */
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onBackPressed() {
        // canGoBack is false on the first page, so Back then finishes.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
