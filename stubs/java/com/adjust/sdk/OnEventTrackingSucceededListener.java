/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.OnEventTrackingSucceededListener.
 */
package com.adjust.sdk;

public interface OnEventTrackingSucceededListener {
    void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData);
}
