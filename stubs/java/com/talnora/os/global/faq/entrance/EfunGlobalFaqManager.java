/*
 * Stand-in for the maker's GB FAQ module com.talnora.os.global.faq.entrance.EfunGlobalFaqManager: shows the
 * FAQ page (faq.html on the web domain, for the login and role given) in a WebView dialog and calls the
 * finish callback when the player closes it.
 */
package com.talnora.os.global.faq.entrance;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.faq.callback.FaqFinishCallback;

import java.util.HashMap;
import java.util.Map;

public class EfunGlobalFaqManager {

    public static void startFaqSystem(Activity activity, HashMap<String, String> params, final FaqFinishCallback callback) {
        Uri.Builder url = Uri.parse(EfunResourceUtil.findStringByName(activity, "efunPlatformWebPreferredUrl"))
                .buildUpon().appendEncodedPath("faq.html");
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.appendQueryParameter(e.getKey(), e.getValue());
        }
        WebView webView = new WebView(activity);
        webView.loadUrl(url.build().toString());
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("FAQ");
        dialog.setContentView(webView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        dialog.show();
    }
}
