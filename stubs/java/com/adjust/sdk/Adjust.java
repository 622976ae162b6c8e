/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.Adjust: keeps the config it was started with, records
 * each valid event it is given (after onCreate) and calls the config's listeners; keeps the push token.
 */
package com.adjust.sdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {

    /** Events tracked, oldest first. */
    public static final List<AdjustEvent> TRACKED = new CopyOnWriteArrayList<AdjustEvent>();

    private static AdjustConfig config;
    private static boolean resumed;
    private static String pushToken;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void trackEvent(AdjustEvent event) {
        if (config == null) {
            return;
        }
        if (event == null || event.getEventToken() == null || event.getEventToken().length() == 0) {
            if (config.failedListener != null) {
                config.failedListener.onFinishedEventTrackingFailed(new AdjustEventFailure(null, "Missing Event Token"));
            }
            return;
        }
        TRACKED.add(event);
        if (config.succeededListener != null) {
            config.succeededListener.onFinishedEventTrackingSucceeded(new AdjustEventSuccess(event.getEventToken()));
        }
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    public static AdjustConfig getConfig() {
        return config;
    }

    public static boolean isResumed() {
        return resumed;
    }

    public static String getPushToken() {
        return pushToken;
    }
}
