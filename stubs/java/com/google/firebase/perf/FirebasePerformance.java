/*
 * Stand-in for com.google.firebase.perf.FirebasePerformance (Firebase Performance Monitoring):
 * records each trace and network metric once it stops.
 */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.HttpMetric;
import com.google.firebase.perf.metrics.Trace;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    /** Traces and metrics stopped, newest last. */
    public final List<Object> recorded = new CopyOnWriteArrayList<Object>();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String name) {
        return new Trace(name, recorded);
    }

    public HttpMetric newHttpMetric(String url, String method) {
        return new HttpMetric(url, method, recorded);
    }
}
