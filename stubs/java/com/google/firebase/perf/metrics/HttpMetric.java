/*
 * Stand-in for com.google.firebase.perf.metrics.HttpMetric (Firebase Performance Monitoring): one
 * network request's url, method, payload size and response code.
 */
package com.google.firebase.perf.metrics;

import java.util.List;

public class HttpMetric {

    public final String url;
    public final String method;
    public long requestPayloadSize;
    public int httpResponseCode;
    private final List<Object> recorded;

    public HttpMetric(String url, String method, List<Object> recorded) {
        this.url = url;
        this.method = method;
        this.recorded = recorded;
    }

    public void start() {
    }

    public void stop() {
        recorded.add(this);
    }

    public void setRequestPayloadSize(long bytes) {
        requestPayloadSize = bytes;
    }

    public void setHttpResponseCode(int code) {
        httpResponseCode = code;
    }
}
