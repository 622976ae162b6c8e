/*
 * Stand-in for com.google.firebase.appindexing.FirebaseUserActions (Firebase App Indexing): keeps the
 * user actions started and not yet ended.
 */
package com.google.firebase.appindexing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseUserActions {

    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    /** The actions under way. */
    public final List<Action> started = new CopyOnWriteArrayList<Action>();

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    public void start(Action action) {
        started.add(action);
    }

    public void end(Action action) {
        started.remove(action);
    }
}
