/*
 * Runs a web login in a full-screen dialog and reports a user id or an error through Callback. The
 * start URL is the efunBahaLoginUrl resource with the efunBahaConsumerKey resource appended, and
 * login does nothing when either is missing. A WebViewClient follows each navigation until a URL
 * carries a JSON result after '?', then parses it, calls the callback and cancels the dialog;
 * cancelling also clears the session cookies.
 */
package com.talnora.tc.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.core.tools.EfunResourceUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class BahaUtil {

    private final static String TAG = "BahaUtil";

    /**
     * onSuccess receives the bahaencodeid value, onFail a server message or local error text.
     */
    public interface Callback {
        void onSuccess(String uid);

        void onFail(String errInfo);
    }

    /**
     * True only when both resources are set, the same test login uses before starting.
     */
    public static boolean isBahaVisibility(Context context) {
        return !TextUtils.isEmpty(getBahaLoginUrl(context));
    }

    private static String getBahaConsumerKey(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunBahaConsumerKey");
    }

    /**
     * Joins the two resources with nothing between them, so the URL resource must end where the
     * key belongs; either one empty gives an empty string.
     */
    private static String getBahaLoginUrl(Context context) {
        if (TextUtils.isEmpty(getBahaConsumerKey(context))) {
            LogUtil.i(TAG, "efunBahaConsumerKey is null");
            return "";
        } else {
            String loginUrl = EfunResourceUtil.findStringByName(context, "efunBahaLoginUrl");
            if (TextUtils.isEmpty(loginUrl)) {
                LogUtil.e(TAG, "efunBahaLoginUrl is null");
                return "";
            } else {
                return loginUrl + getBahaConsumerKey(context);
            }
        }
    }

    public static void login(Context context, final Callback callback) {
        // When not configured there is no dialog and no callback, so the caller gets no answer.
        if (TextUtils.isEmpty(getBahaLoginUrl(context))) {
            return;
        }

        final Dialog dialog = new Dialog(context,
                android.R.style.Theme_NoTitleBar_Fullscreen) {
            // Every cancel, whether from a result, an error or back, removes the session cookies
            // first; the cookie read afterwards is only logged.
            @Override
            public void cancel() {
                CookieManager cookieManager = CookieManager.getInstance();

                cookieManager.removeSessionCookie();
                String httpCookieString = cookieManager
                        .getCookie("http://api.gamer.com.tw/");
                LogUtil.d(TAG, "http cookieData:" + httpCookieString);

                super.cancel();
            };
        };

        // Transparent window and page backgrounds; the cache is cleared so each login loads fresh.
        Drawable drawable = new ColorDrawable(0);
        dialog.getWindow().setBackgroundDrawable(drawable);

        WebView webView = new WebView(context);
        webView.setBackgroundColor(0);
        webView.clearCache(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(TAG, "shouldOverrideUrlLoading :" + url);

                String decUrl = URLDecoder.decode(url);
                LogUtil.d(TAG, "decUrl :" + decUrl);
                String baha_uid = "";
                String code = "";
                String message = "";
                // A URL is the final result only if its decoded form holds both quoted keys. The
                // JSON is the text between the first and second '?', e.g.
                // ?{"code":"1000","message":"ok","data":{"bahaencodeid":"u1"}} gives
                // onSuccess("u1"); data may be an object or a JSON string, as optString returns
                // either as text.
                if (decUrl.contains("\"code\"") && decUrl.contains("\"message\"")) {
                    String[] info = decUrl.split("[?]");
                    if (info.length > 1) {
                        String json = decUrl.split("[?]")[1];
                        LogUtil.logJson(TAG, json);

                        try {
                            JSONObject obj = new JSONObject(json);
                            code = obj.optString("code");
                            message = obj.optString("message");
                            LogUtil.d(TAG, "code :" + code);

                            String dataString = obj.optString("data");
                            LogUtil.logJson(TAG, dataString);

                            if (!TextUtils.isEmpty(dataString)) {
                                JSONObject object = new JSONObject(dataString);
                                baha_uid = object.optString("bahaencodeid", "");
                                LogUtil.d(TAG, "baha_uid :" + baha_uid);
                            }
                        } catch (JSONException e) {
                            LogUtil.e(TAG, "loginways result is not a jsonObject");
                            e.printStackTrace();
                        }
                    }

                    // Any code but "1000", including the empty code left by a parse failure, is
                    // reported through onFail with message, which may then be empty. The dialog
                    // closes whether or not a callback exists.
                    if (callback != null) {
                        if ("1000".equals(code)) {
                            // success
                            callback.onSuccess(baha_uid);
                        } else {
                            // fail
                            callback.onFail(message);
                        }
                    } else {
                        LogUtil.e(TAG, "mCallback is null!");
                        LogUtil.e(TAG, message);
                    }
                    dialog.cancel();
                } else {
                    LogUtil.d(TAG, "still in baha login process");
                    // Intermediate pages load in this same WebView; returning true stops the
                    // default handling.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.e(TAG, "onReceivedError  errorCode:" + errorCode);
                LogUtil.e(TAG, "onReceivedError  description:" + description);
                // A load error fails the login with the error code appended and closes the dialog.
                if (callback != null) {
                    callback.onFail("巴哈登入異常 " + errorCode);
                }
                dialog.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.loadUrl(getBahaLoginUrl(context));

        dialog.setContentView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back reports a cancel on key release; returning false lets the dialog's own back
                // handling cancel it, which clears the cookies.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && callback != null) {
                    callback.onFail("巴哈登入取消");
                }
                return false;
            }
        });

        dialog.show();
    }

}
