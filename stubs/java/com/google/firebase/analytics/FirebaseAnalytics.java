/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics): records each
 * event logged, name and parameters.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    /** Each event logged, newest last. */
    public final List<Pair<String, Bundle>> events = new CopyOnWriteArrayList<Pair<String, Bundle>>();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        events.add(Pair.create(name, params));
    }
}
