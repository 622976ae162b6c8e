/*
 * An immutable pair of an HTTP status code and the raw body bytes; getResult decodes the bytes as
 * UTF-8 and keeps null as null.
 */
package com.talnora.core.http;

import java.nio.charset.Charset;

/**
 * 一次请求的结果: 状态码和返回内容 (请求失败或非 2xx 时内容为 null)
 */
public class HttpResponse {

    /**
     * HttpRequestCore sets this to -1 when the request ended in an exception.
     */
    private final int httpResponseCode;
    private final byte[] rawData;

    public HttpResponse(int httpResponseCode, byte[] rawData) {
        this.httpResponseCode = httpResponseCode;
        this.rawData = rawData;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public String getResult() {
        return rawData == null ? null : new String(rawData, Charset.forName("UTF-8"));
    }
}
