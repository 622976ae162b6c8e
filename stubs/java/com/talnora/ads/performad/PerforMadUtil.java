/*
 * Stand-in for the maker's Madhouse (PerforMad) module com.talnora.ads.performad.PerforMadUtil:
 * records what it is given.
 */
package com.talnora.ads.performad;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PerforMadUtil {

    /** Calls received, as "method args", oldest first. */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<String>();

    private static PerforMadUtil instance;

    private PerforMadUtil() {
    }

    public static synchronized PerforMadUtil getInstance() {
        if (instance == null) {
            instance = new PerforMadUtil();
        }
        return instance;
    }

    public void onCreate(Activity activity, boolean debug) {
        EVENTS.add("onCreate " + debug);
    }

    public void onResume(Activity activity) {
        EVENTS.add("onResume");
    }

    public void onPause(Activity activity) {
        EVENTS.add("onPause");
    }

    public void trackEvent(Activity activity, String category, String event) {
        EVENTS.add("trackEvent " + category + " " + event);
    }

    public void paymentEvent(Activity activity, String category, String productId, double price) {
        EVENTS.add("paymentEvent " + category + " " + productId + " " + price);
    }
}
