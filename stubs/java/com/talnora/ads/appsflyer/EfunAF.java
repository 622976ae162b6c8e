/*
 * Stand-in for the maker's AppsFlyer module com.talnora.ads.appsflyer.EfunAF: records what it is given.
 */
package com.talnora.ads.appsflyer;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EfunAF {

    /** Calls received, as "method event [values]", oldest first. */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<String>();

    private static EfunAF instance;

    private EfunAF() {
    }

    public static synchronized EfunAF getInstance() {
        if (instance == null) {
            instance = new EfunAF();
        }
        return instance;
    }

    public void startTracking(Context context) {
        EVENTS.add("startTracking");
    }

    public void addGameTrackingEvent(Activity activity, String event, Map<String, Object> values) {
        EVENTS.add("addGameTrackingEvent " + event + " " + values);
    }

    public void addGameTrackingEvent(Activity activity, String event) {
        EVENTS.add("addGameTrackingEvent " + event);
    }

    public void sendPurchaseEvent(Context context, String orderId, String currency) {
        EVENTS.add("sendPurchaseEvent " + orderId + " " + currency);
    }

    public void addNextDayLoginEvent(Context context) {
        EVENTS.add("addNextDayLoginEvent");
    }

    public void addRegisterEvent(Context context, String event) {
        EVENTS.add("addRegisterEvent " + event);
    }
}
