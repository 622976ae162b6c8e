/*
 * Receives the outcome of a HttpRequestClient task on the main thread.
 */
package com.talnora.tc.network;

public interface RequestCallback {

    void onSuccess(String response);

    void onError();
}
