/*
 * Stand-in for the maker's ads module com.talnora.ads.call.EfunAdsPlatform: reports the install to the
 * ads server (ads_s2s.shtml on the ads domain), by S2S or with the channel's advertiser and partner, and
 * drives the game's S2S listener, the class named by the setting efunS2SListenerName: s2sRunEvery on
 * each start, onlyOnceForADS on the first, s2sResultRunOnlyOne once the server has counted the install.
 */
package com.talnora.ads.call;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.talnora.ads.callback.S2SListener;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.GoogleAdUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EfunAdsPlatform {

    private static final String SP_NAME = "efun_ads_s2s";

    public static void initEfunAdsS2S(Activity activity) {
        start(activity, "", "");
    }

    public static void initEfunAdsWithPartner(Activity activity, String advertiser, String partner) {
        start(activity, advertiser, partner);
    }

    private static void start(final Activity activity, String advertiser, String partner) {
        final S2SListener listener = listener(activity);
        final SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (listener != null) {
            listener.s2sRunEvery(activity, null, 0);
            if (!sp.getBoolean("onlyOnce", false)) {
                sp.edit().putBoolean("onlyOnce", true).apply();
                listener.onlyOnceForADS(activity, null, 0);
            }
        }
        final Map<String, String> params = new HashMap<String, String>();
        params.put("gameCode", EfunResConfiguration.getGameCode(activity));
        params.put("advertiser", advertiser == null ? "" : advertiser);
        params.put("partner", partner == null ? "" : partner);
        params.put("packageName", activity.getPackageName());
        params.put("androidId", EfunLocalUtil.getLocalAndroidId(activity));
        final String preferred = url(EfunResConfiguration.getAdsPreferredUrl(activity));
        final String spare = url(EfunResConfiguration.getAdsSpareUrl(activity));
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                params.put("advertisingId", GoogleAdUtil.getAdvertisingId(activity));
                String result = preferred.isEmpty() ? "" : HttpRequest.post(preferred, params);
                if ((result == null || result.isEmpty()) && !spare.isEmpty()) {
                    result = HttpRequest.post(spare, params);
                }
                final String answer = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(activity, sp, listener, answer);
                    }
                });
            }
        }).start();
    }

    private static void onResult(Context context, SharedPreferences sp, S2SListener listener, String result) {
        try {
            if (!"1000".equals(new JSONObject(result).optString("code"))) {
                EfunLogUtil.logE("ads s2s: " + result);
                return;
            }
        } catch (Exception e) {
            EfunLogUtil.logE("ads s2s: no answer");
            return;
        }
        if (listener != null && !sp.getBoolean("resultOnce", false)) {
            sp.edit().putBoolean("resultOnce", true).apply();
            listener.s2sResultRunOnlyOne(context);
        }
    }

    private static S2SListener listener(Context context) {
        String name = EfunResourceUtil.findStringByName(context, "efunS2SListenerName");
        try {
            return name.isEmpty() ? null : (S2SListener) Class.forName(name).newInstance();
        } catch (Exception e) {
            EfunLogUtil.logE("ads s2s listener " + name + ": " + e);
            return null;
        }
    }

    private static String url(String domain) {
        if (domain == null || domain.isEmpty()) {
            return "";
        }
        return (domain.endsWith("/") ? domain : domain + "/") + "ads_s2s.shtml";
    }
}
