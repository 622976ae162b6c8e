/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.OnEventTrackingFailedListener.
 */
package com.adjust.sdk;

public interface OnEventTrackingFailedListener {
    void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData);
}
