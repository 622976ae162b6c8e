/*
 * An Activity that shows a customer service web page in a full-screen WebView and gives that page
 * the player's login and role data. onCreate reads a serializable bean from the launching Intent.
 * checkParams then fills the fields from the bean, DataHelper and EfunResConfiguration, and
 * makeInfo turns them into the JSON string serviceInfo. The same fields build the query string of
 * the page URL, so checkParams must run before both. The page reads serviceInfo via gameInfo() and
 * closes the screen via close(), through the object registered as EFUN_JS_ANDROID_SERVICE. Links
 * to a scheme or host other than preUrl's open outside the WebView.
 */
package com.talnora.tc.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnora.core.component.EfunWebChromeClient;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.tc.R;
import com.talnora.tc.bean.EfunCustomerServiceBean;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.managers.DomainHelper;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.ResourceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunCustomerService extends Activity {

    private static String LOG_TAG = "EfunCustomerService-->";

    private WebView efunWebView;

    /**
     * Base address from DomainHelper; it is both the prefix of the loaded page and the reference
     * origin checked in shouldOverrideUrlLoading.
     */
    private String preUrl;

    private String userid;

    private String servercode;

    private String roleid;

    /**
     * After checkParams this holds the URL-encoded name, and that encoded form goes into both the
     * query string and the JSON.
     */
    private String rolename;

    private String vipLevel;

    private String loginType;

    private String loginTimeStamp;

    private String loginSign;

    private String gameCode;

    private String language;

    private String deviceinfo;

    /**
     * JSON built by makeInfo and handed to the page by EfunAndroidJS.gameInfo.
     */
    private String serviceInfo;

    private ServiceWebChromeClient chromeClient;

    protected static boolean DISABLE_SSL_CHECK_FOR_TESTING = false;

    /**
     * Name of the global object through which page JavaScript reaches EfunAndroidJS.
     */
    public final static String EFUN_JS_ANDROID_SERVICE = "EFUN_JS_ANDROID_SERVICE";

    public final static String EFUN_CUSTOMER_SERVICE_BEAN = "EfunCustomerServiceBean";

    /**
     * Hides the status and navigation bars and lays content out behind them; sticky immersive mode
     * lets the bars appear briefly on a swipe and hide again.
     */
    public final static int SYSTEM_UI_HIDE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
            View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is picked by API level and must be set before setContentView for it to apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTheme(android.R.style.Theme_Material_Light);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
        } else {
            setTheme(android.R.style.Theme);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_HIDE);
        // Whenever the fullscreen bit is cleared, for example when the user reveals the bars, the
        // full hide flags are applied again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                // 退出全屏时重新隐藏系统栏
                if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_HIDE);
                }
            }
        });

        // The launching Intent must carry the bean under EFUN_CUSTOMER_SERVICE_BEAN, since
        // checkParams reads it without a null check.
        EfunCustomerServiceBean bean = (EfunCustomerServiceBean) getIntent().getSerializableExtra(EFUN_CUSTOMER_SERVICE_BEAN);
        // This order matters: checkParams fills the fields that both makeInfo and the URL builder
        // below read.
        checkParams(bean);
        makeInfo();
        setContentView(R.layout.e_twui4_activity_customer_service);
        TextView back = (TextView) findViewById(R.id.cs_back);
        back.setText(ResourceUtil.getString(this, "e_twui4_cs_back"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });

        FrameLayout layout1 = (FrameLayout) findViewById(R.id.cs_frame_layout);

        // The WebView is created in code and only added to the frame layout after its first load
        // is started.
        efunWebView = new WebView(this);
        WebSettings webSettings = efunWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        String cashPath = this.getApplicationContext().getCacheDir()
                .getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the page load some plain HTTP resources while served over HTTPS, on API levels
            // that block mixed content by default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setAllowContentAccess(true);
        }
        // Kept in a field so that onActivityResult can forward results to it.
        chromeClient = new ServiceWebChromeClient(this);
        efunWebView.setWebChromeClient(chromeClient);
        efunWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(LOG_TAG, "shouldOverrideUrlLoading:" + url);
                // A link stays inside only when both scheme and host:port equal preUrl's; a change
                // of http to https alone is enough to send it to ACTION_VIEW.
                Uri uri = Uri.parse(url), page = Uri.parse(preUrl);
                if (!TextUtils.equals(uri.getScheme(), page.getScheme()) || !TextUtils.equals(uri.getAuthority(), page.getAuthority())) {
                    // 别的站点的页面不带着 JS 接口打开, 交给浏览器
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                }
                // Same-origin pages load in this WebView, so the JavaScript interface stays
                // available to them.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.d(LOG_TAG, "onPageStarted");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.d(LOG_TAG, "onPageFinished url:" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.d(LOG_TAG, "onReceivedError  errorCode:" + errorCode);
                // Replaces whatever was showing with a fixed text message.
                view.loadData("Page not find , Please try again later", "text/html", "utf-8");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                if (DISABLE_SSL_CHECK_FOR_TESTING) {
                    handler.proceed();
                } else {
                    super.onReceivedSslError(view, handler, error);
                    handler.cancel();
                }
            }
        });
        // Registered before loadUrl so the first page already sees the object.
        efunWebView.addJavascriptInterface(new EfunAndroidJS(), EFUN_JS_ANDROID_SERVICE);

        // The query is plain concatenation: only rolename was encoded, a null field appears as the
        // text "null", and preUrl must end with a slash, because "cs_gameService.shtml" is
        // appended directly (a base of ".../cs/" gives
        // ".../cs/cs_gameService.shtml?fromType=app&uid=...").
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(preUrl + "cs_gameService.shtml?").append("fromType=app")
                .append("&uid=").append(userid)
                .append("&sign=").append(loginSign)
                .append("&timestamp=").append(loginTimeStamp)
                .append("&gameCode=").append(gameCode)
                .append("&serverCode=").append(servercode)
                .append("&roleid=").append(roleid)
                .append("&loginType=").append(loginType)
                .append("&roleName=").append(rolename)
                .append("&viplvl=").append(vipLevel)
                .append("&deviceinfo=").append(deviceinfo)
                .append("&language=").append(language);
        LogUtil.i(LOG_TAG, "customer url:" + stringBuilder.toString());
        efunWebView.loadUrl(stringBuilder.toString());
        layout1.addView(efunWebView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    }

    /**
     * Missing values are only logged and never stop the screen; gameCode and language fall back to
     * the app configuration, and the three login values come from DataHelper rather than the bean.
     */
    private void checkParams(EfunCustomerServiceBean bean) {
        LogUtil.i(LOG_TAG, "EfunCustomerServiceBean --> " + bean.toString());

        userid = bean.getEfunUserId();
        if (TextUtils.isEmpty(userid)) {
            LogUtil.e(LOG_TAG, "userid is empty");
        }
        servercode = bean.getEfunServerCode();
        if (TextUtils.isEmpty(servercode)) {
            LogUtil.e(LOG_TAG, "servercode is empty");
        }

        roleid = bean.getEfunRoleId();
        if (TextUtils.isEmpty(roleid)) {
            LogUtil.e(LOG_TAG, "roleid is empty");
        }

        rolename = bean.getEfunRoleName();
        if (TextUtils.isEmpty(rolename)) {
            LogUtil.e(LOG_TAG, "rolename is empty");
            // An empty name becomes "" so that URLEncoder.encode is never given null.
            rolename = "";
        }
        try {
            // Form encoding turns a space into "+" and non-ASCII into UTF-8 percent escapes, so "A
            // B" becomes "A+B".
            rolename = URLEncoder.encode(rolename, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        vipLevel = bean.getEfunViplvl();
        if (TextUtils.isEmpty(vipLevel)) {
            LogUtil.e(LOG_TAG, "vipLevel is empty");
        }

        loginType = DataHelper.getLoginType(this);
        if (TextUtils.isEmpty(loginType)) {
            LogUtil.e(LOG_TAG, "loginType is empty");
        }
        loginTimeStamp = DataHelper.getLoginTimeStamp(this);
        if (TextUtils.isEmpty(loginTimeStamp)) {
            LogUtil.e(LOG_TAG, "loginTimeStamp is empty");
        }
        loginSign = DataHelper.getLoginSign(this);
        if (TextUtils.isEmpty(loginSign)) {
            LogUtil.e(LOG_TAG, "loginSign is empty");
        }

        gameCode = bean.getEfunGameCode();
        if (TextUtils.isEmpty(gameCode)) {
            gameCode = EfunResConfiguration.getGameCode(this);
        }
        language = bean.getEfunLanguage();
        if (TextUtils.isEmpty(language)) {

            language = EfunResConfiguration.getLanguage(this);
        }
        String manufacturer = Build.MANUFACTURER;
        String modle = Build.MODEL;
        String osVersion = EfunLocalUtil.getOsVersion();
        // Yields "android_<manufacturer>_<model>_<osVersion>".
        deviceinfo =  "android_" + manufacturer + "_" + modle + "_" + osVersion;
        // The bean's preUrl is passed through DomainHelper, which returns the base actually used.
        preUrl = DomainHelper.getCustomerServiceUrl(this, bean.getEfunCustomerServicePreUrl());
        LogUtil.e(LOG_TAG, "preUrl ---> " + preUrl);

    }

    /**
     * Carries the same values as the URL query. org.json's put drops a key whose value is null, so
     * a missing field is simply absent from the JSON. onCreate ignores the return value and relies
     * on the serviceInfo field.
     */
    private String makeInfo(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fromType", "app");
            jsonObject.put("uid", userid);
            jsonObject.put("timestamp", loginTimeStamp);
            jsonObject.put("gameCode", gameCode);
            jsonObject.put("serverCode", servercode);
            jsonObject.put("roleid", roleid);
            jsonObject.put("loginType", loginType);
            jsonObject.put("roleName", rolename);
            jsonObject.put("viplvl", vipLevel);
            jsonObject.put("deviceinfo", deviceinfo);
            jsonObject.put("language", language);
            jsonObject.put("sign", loginSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, serviceInfo still gets the keys added before the failure.
        serviceInfo = jsonObject.toString();
        LogUtil.i(LOG_TAG, "service info ---> " + serviceInfo);
        return serviceInfo;
    }


    /**
     * 把返回结果交给 chromeClient 处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //webView.destroy()方法必须在UI线程运行
        if (efunWebView != null) {
            // This runs after super.onDestroy; clearing the field drops the reference to the
            // destroyed view.
            efunWebView.destroy();
            efunWebView = null;
        }
    }

    /**
     * Replaces the WebView's default JavaScript alert with a native dialog; all other behaviour
     * comes from EfunWebChromeClient.
     */
    public final class ServiceWebChromeClient extends EfunWebChromeClient{

        public ServiceWebChromeClient(Activity context) {
            super(context);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
            LogUtil.d(LOG_TAG, "onJsAlert:  url-->" + url + "   message-->" + message);
            AlertDialog.Builder builder = new AlertDialog.Builder(EfunCustomerService.this);
            builder.setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            result.confirm();
                        }
                    });
            // Not cancelable, so the only way out is the button, which calls result.confirm; the
            // page's script waits until then, and returning true marks the alert as handled.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }
    }

    /**
     * These methods are called by page JavaScript on a WebView background thread, not on the UI
     * thread.
     */
    public final class EfunAndroidJS {

        @JavascriptInterface
        public String gameInfo() {
            // serviceInfo is normally set in onCreate already; this rebuild covers the case where
            // it is still empty.
            if(TextUtils.isEmpty(serviceInfo)){
                makeInfo();
            }
            return serviceInfo;
        }

        @JavascriptInterface
        public void close(){
            // Ends the Activity, which in turn destroys the WebView in onDestroy.
            finish();
        }
    }

    /**
     * 沉浸式相关
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus restores full hiding; losing it, for example to a dialog, keeps only the
        // layout flags, so the bars may show without the content moving.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (hasFocus) {
                getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_HIDE);
            } else {
                int type = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                getWindow().getDecorView().setSystemUiVisibility(type);
            }
        }
    }
}
