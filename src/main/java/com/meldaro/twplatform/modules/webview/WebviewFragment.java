/*
 * Shows a web page in a fragment whose whole view is a WebView built in code. It loads the URL
 * passed under the "url" argument and destroys the WebView together with the fragment.
 */
package com.meldaro.twplatform.modules.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页, 参数 "url"
 */
public class WebviewFragment extends Fragment {

    private WebView mWebView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mWebView = new WebView(getContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        // Without arguments the WebView stays blank; if the "url" key is missing, getString passes
        // null to loadUrl.
        if (getArguments() != null) {
            mWebView.loadUrl(getArguments().getString("url"));
        }
        return mWebView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreateView never ran, so mWebView was never created.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
