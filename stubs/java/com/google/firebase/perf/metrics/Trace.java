/*
 * Stand-in for com.google.firebase.perf.metrics.Trace (Firebase Performance Monitoring): a named
 * timing with counters.
 */
package com.google.firebase.perf.metrics;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Trace {

    public final String name;
    public final Map<String, Long> counters = new ConcurrentHashMap<String, Long>();
    public long startMillis;
    public long durationMillis = -1;
    private final List<Object> recorded;

    public Trace(String name, List<Object> recorded) {
        this.name = name;
        this.recorded = recorded;
    }

    public void start() {
        startMillis = System.currentTimeMillis();
    }

    public void stop() {
        // Firebase ignores stop on an unstarted trace; this stub records it with startMillis 0.
        durationMillis = System.currentTimeMillis() - startMillis;
        recorded.add(this);
    }

    public void incrementCounter(String counterName) {
        Long n = counters.get(counterName);
        counters.put(counterName, n == null ? 1L : n + 1);
    }
}
