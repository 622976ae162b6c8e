/*
 * Shows announcements in a web page inside a title-less dialog with rounded, translucent white
 * corners and a close button in the top-right corner. The constructor runs init, which sizes a
 * FrameLayout from the display metrics, adds the close image and then a WebView inset by a
 * computed spacing, and passes the WebView to initWebView. initWebView configures the settings and
 * a client that sends link navigations to a Custom Tab instead of following them in the dialog. It
 * then loads the URL that DataHelper supplies.
 */
package com.talnora.tc.modules.announcement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.customtabs.CustomTabsIntent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnora.tc.R;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.util.LogUtil;

public class AnnouncementDialog extends Dialog {
    /**
     * if DISABLE_SSL_CHECK_FOR_TESTING is true, ssl errors are passed to the default WebViewClient handling before the load is cancelled.
     */
    protected static boolean DISABLE_SSL_CHECK_FOR_TESTING = false;


    public AnnouncementDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#bbffffff"));
        background.setCornerRadius(getContext().getResources().getDimension(R.dimen.e_twui4_radius_m));
        getWindow().setBackgroundDrawable(background);

        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LogUtil.i("dm.widthPixels " + dm.widthPixels);
        LogUtil.i("dm.heightPixels " + dm.heightPixels);
        ViewGroup.LayoutParams mLayoutParams;
        int space;
        // Orientation is decided by comparing width with height, and the spacing grows with the
        // difference between them.
        if (dm.widthPixels > dm.heightPixels) {
            // Landscape example: a 1920x1080 display gives a 1248x918 px window, and space =
            // 1080/90 + 840/35 = 12 + 24 = 36 px.
            mLayoutParams = new ViewGroup.LayoutParams((int) (dm.widthPixels * 0.65), (int) (dm.heightPixels * 0.85));
            space = dm.heightPixels / 90 + (dm.widthPixels - dm.heightPixels) / 35;
        } else {
            // Portrait example: a 1080x1920 display gives a 972x1248 px window, and space =
            // 1080/90 + 840/35 = 36 px again.
            mLayoutParams = new ViewGroup.LayoutParams((int) (dm.widthPixels * 0.9), (int) (dm.heightPixels * 0.65));
            space = dm.widthPixels / 90 + (dm.heightPixels - dm.widthPixels) / 35;
        }


        FrameLayout mLayout = new FrameLayout(getContext());
        mLayout.setBackgroundColor(Color.TRANSPARENT);
        addContentView(mLayout, mLayoutParams);

        ImageView closeButton = new ImageView(getContext());
        Glide.with(getContext()).load(Integer.valueOf(R.drawable.e_twui4_announce_close)).into(closeButton);
        // The close button is a square two spaces wide, for example 72 px with 6 px top and right
        // margins when space is 36.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(space*2,space*2);
        params.setMargins(0,space/6,space/6,0);
        // Only horizontal gravity is given, so FrameLayout's default vertical placement keeps the
        // button at the top.
        params.gravity = Gravity.RIGHT;
        mLayout.addView(closeButton, params);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs any cancel listener before dismissing, the same as a touch outside
                // the dialog.
                cancel();
            }
        });

        WebView webView = new WebView(getContext());
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The page is inset by the same space on every side, so its size follows the orientation
        // rules above.
        contentParams.setMargins(space,space,space,space);
        mLayout.addView(webView, contentParams);
        initWebView(webView);
    }

    private void initWebView(final WebView webView) {
        // The cache is cleared each time a dialog is built, including disk files, so the
        // announcement page is fetched again.
        webView.clearCache(true);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(false);

        String cacheDir = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        // The mixed-content setting exists only from API 21, so it is skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            webSettings.setAllowContentAccess(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //open links in a custom tab, falling back to the webview
                try {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder().enableUrlBarHiding();
                    CustomTabsIntent customTabsIntent = builder.build();
                    // An Activity context can launch the tab directly. Any other context needs
                    // FLAG_ACTIVITY_NEW_TASK to start an activity.
                    if(getContext() instanceof Activity){
                        customTabsIntent.launchUrl(getContext(), Uri.parse(url));
                    }else {
                        Intent intent = customTabsIntent.intent;
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(url));
                        // startActivity with an options Bundle exists only from API 16, so older
                        // devices start without the tab's start animation.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            getContext().startActivity(intent, customTabsIntent.startAnimationBundle);
                        } else {
                            getContext().startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("error while init OverrideUrlLoading in Announcement");
                    e.printStackTrace();
                    view.loadUrl(url);
                }


                // Returning true tells the WebView the URL was handled, so it navigates only
                // through the fallback above.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Both branches end in handler.cancel(), so a page with a certificate error never
                // loads. The flag only adds the superclass call first.
                if(DISABLE_SSL_CHECK_FOR_TESTING){
                    super.onReceivedSslError(view, handler, error);
                    handler.cancel();
                }else{
                    handler.cancel();
                }
            }
        });
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setBackgroundColor(Color.TRANSPARENT);

        //load url
        webView.loadUrl(DataHelper.getAnnouncementUrl(getContext()));
    }
}
