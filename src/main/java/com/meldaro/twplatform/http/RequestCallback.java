/*
 * Receives a request's outcome: non-empty response text, or a failure with no data.
 */
package com.meldaro.twplatform.http;

/**
 * 自定义回调接口
 */
public interface RequestCallback {
    void onSuccess(String json);
    void onError();
}
