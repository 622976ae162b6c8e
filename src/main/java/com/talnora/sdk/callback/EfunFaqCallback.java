package com.talnora.sdk.callback;

/**
 * Efun sdk FAQ回调
 *
 */
public interface EfunFaqCallback {

    /**
     * Carries no result; implementers learn only that the flow ended.
     */
    public void onFinish();

}
