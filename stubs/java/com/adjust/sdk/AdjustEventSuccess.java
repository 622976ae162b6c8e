/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.AdjustEventSuccess: the token of an event tracked.
 */
package com.adjust.sdk;

public class AdjustEventSuccess {

    public final String eventToken;

    AdjustEventSuccess(String eventToken) {
        this.eventToken = eventToken;
    }

    @Override
    public String toString() {
        return "Event Success eventToken:" + eventToken;
    }
}
