/*
 * Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger: records each app event logged.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {

    /** An app event as logged. */
    public static class Event {
        public final String name;
        public final Double valueToSum;
        public final Bundle parameters;

        Event(String name, Double valueToSum, Bundle parameters) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
        }
    }

    /** Events logged, oldest first. */
    public static final List<Event> LOGGED = new CopyOnWriteArrayList<Event>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Nothing is sent; the event is only appended to LOGGED, unlike the Facebook SDK, which queues
     * it for upload.
     */
    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        LOGGED.add(new Event(eventName, valueToSum, parameters));
    }

    public void logEvent(String eventName, Bundle parameters) {
        LOGGED.add(new Event(eventName, null, parameters));
    }
}
