/*
 * Static shortcuts that build a fresh HttpRequestCore for each call and return the response body
 * as a String, or null on failure or a non-2xx status. GET and form POST take a parameter map, and
 * postJsonString sends a JSON body with extra headers.
 */
package com.talnora.core.http;

import java.util.Map;

/**
 * 同步请求, 返回内容; 失败时返回 null. 在工作线程调用
 */
public class HttpRequest {

    public static String get(String url) {
        // No parameters and no encryption flag.
        return get(url, null, false);
    }

    public static String get(String url, Map<String, String> params, boolean encrypt) {
        return new HttpRequestCore(encrypt).excuteGetRequest(url, params).getResult();
    }

    public static String post(String url, Map<String, String> params) {
        return post(url, params, false);
    }

    public static String post(String url, Map<String, String> params, boolean encrypt) {
        return new HttpRequestCore(encrypt).excutePostRequest(url, params).getResult();
    }

    public static String postJsonString(String url, String json, Map<String, String> headers) {
        HttpRequestCore core = new HttpRequestCore();
        // Replaces the form content type that HttpRequestCore starts with.
        core.setContentType("application/json;charset=utf-8");
        core.setHeader(headers);
        core.setRequestUrl(url);
        core.setSendData(json);
        return core.doPost().getResult();
    }
}
