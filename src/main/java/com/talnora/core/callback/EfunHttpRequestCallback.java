/*
 * Receives the outcome of an HTTP request: a result, or a failure string.
 */
package com.talnora.core.callback;

public interface EfunHttpRequestCallback <T> {
	void onSuccess(T result);
	void onFailed(String code);
}
