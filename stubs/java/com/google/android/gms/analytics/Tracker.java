/*
 * Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics): records each hit sent.
 */
package com.google.android.gms.analytics;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracker {

    public final String trackingId;
    /** Each hit sent, newest last. */
    public final List<Map<String, String>> hits = new CopyOnWriteArrayList<Map<String, String>>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> params) {
        hits.add(params);
    }
}
