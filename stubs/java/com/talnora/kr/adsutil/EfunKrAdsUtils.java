/*
 * Stand-in for the maker's Korean ads module com.talnora.kr.adsutil.EfunKrAdsUtils: records what it is given.
 */
package com.talnora.kr.adsutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EfunKrAdsUtils {

    /** Calls received, as "method args", oldest first. */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<String>();

    private static EfunKrAdsUtils instance;

    private EfunKrAdsUtils() {
    }

    public static synchronized EfunKrAdsUtils getInstance() {
        if (instance == null) {
            instance = new EfunKrAdsUtils();
        }
        return instance;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        EVENTS.add("onCreate");
    }

    public void onResume(Activity activity) {
        EVENTS.add("onResume");
    }

    public void onPause(Activity activity) {
        EVENTS.add("onPause");
    }

    public void trackEvent(Activity activity, String event, String name, String userId, String serverCode,
                           String roleId, String roleName, String roleLevel, Map<String, Object> values) {
        EVENTS.add("trackEvent " + event + " " + name);
    }

    public void s2sRunEvery(Context context, Intent intent, int startId) {
        EVENTS.add("s2sRunEvery");
    }

    public void s2sOnDestroy(Context context) {
        EVENTS.add("s2sOnDestroy");
    }

    public void s2sOnStopServic(Context context, Intent intent) {
        EVENTS.add("s2sOnStopServic");
    }

    public void onlyOnceForADS(Context context, Intent intent, int startId) {
        EVENTS.add("onlyOnceForADS");
    }

    public void s2sResultRunOnlyOne(Context context) {
        EVENTS.add("s2sResultRunOnlyOne");
    }
}
