/*
 * Stand-in for the maker's ads wall module com.talnora.web.ads.EfunAdsWallEntrance: opens the wall's
 * page (adsWall.html on the ads domain: the ads wall, or the system notice) in a WebView dialog sized as
 * configured, with the back, close and "not again today" controls asked for, and calls the close
 * callback when it closes. A wall the player put off for today does not open; the callback is called.
 */
package com.talnora.web.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.web.ads.bean.EfunAdsWallConfigEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EfunAdsWallEntrance {

    public enum AdsWallType {
        SYSTEM_NOTICE, ADVERTISE_WALL
    }

    private static final String SP_NAME = "efun_ads_wall";

    public static void efunOpenAdsWall(Activity activity, EfunAdsWallConfigEntity config, final EfunAdsWeb.CloseCallBack closeCallBack) {
        final SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        final String type = config.getAdsWallType() == AdsWallType.SYSTEM_NOTICE ? "notice" : "wall";
        final String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (config.isShowDailyHint() && today.equals(sp.getString(type, ""))) {
            if (closeCallBack != null) {
                closeCallBack.webViewClosed();
            }
            return;
        }

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        final WebView webView = new WebView(activity);
        webView.setTag("web");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(activity);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (config.isShowBackBtn()) {
            Button back = new Button(activity);
            back.setTag("back");
            back.setText("<");
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            bar.addView(back);
        }
        final CheckBox dailyHint = new CheckBox(activity);
        if (config.isShowDailyHint()) {
            dailyHint.setTag("dailyHint");
            dailyHint.setText(config.getDailyHintText());
            bar.addView(dailyHint, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (config.isShowCloseBtn()) {
            Button close = new Button(activity);
            close.setTag("close");
            close.setText("X");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            bar.addView(close);
        }
        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dailyHint.isChecked()) {
                    sp.edit().putString(type, today).apply();
                }
                if (closeCallBack != null) {
                    closeCallBack.webViewClosed();
                }
            }
        });

        String domain = EfunResConfiguration.getAdsPreferredUrl(activity);
        webView.loadUrl(Uri.parse(domain.endsWith("/") ? domain : domain + "/").buildUpon()
                .appendPath("adsWall.html")
                .appendQueryParameter("gameCode", EfunResConfiguration.getGameCode(activity))
                .appendQueryParameter("language", EfunResConfiguration.getSDKLanguage(activity))
                .appendQueryParameter("type", type)
                .appendQueryParameter("unauthorize", config.isUnauthorize() ? "1" : "0")
                .build().toString());
        dialog.show();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        dialog.getWindow().setLayout((int) (dm.widthPixels * config.getWallScreenPercentageWidth()),
                (int) (dm.heightPixels * config.getWallScreenPercentageHeight()));
    }
}
