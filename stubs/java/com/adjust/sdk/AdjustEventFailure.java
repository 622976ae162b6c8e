/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.AdjustEventFailure: an event not tracked, and why.
 */
package com.adjust.sdk;

public class AdjustEventFailure {

    public final String eventToken;
    public final String message;

    AdjustEventFailure(String eventToken, String message) {
        this.eventToken = eventToken;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Event Failure eventToken:" + eventToken + " message:" + message;
    }
}
