/*
 * Stand-in for com.google.android.gms.analytics.GoogleAnalytics (Google Analytics): hands out one
 * tracker per property id.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleAnalytics {

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    private final Map<String, Tracker> trackers = new ConcurrentHashMap<String, Tracker>();

    /**
     * Context ignored here; Google Analytics uses it to create the singleton.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public Tracker newTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
