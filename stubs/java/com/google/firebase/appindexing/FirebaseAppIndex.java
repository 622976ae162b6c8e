/*
 * Stand-in for com.google.firebase.appindexing.FirebaseAppIndex (Firebase App Indexing): keeps this
 * app's index, by url.
 */
package com.google.firebase.appindexing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseAppIndex {

    private static final FirebaseAppIndex INSTANCE = new FirebaseAppIndex();

    /** The items indexed now, by url. */
    public final Map<String, Indexable> index = new ConcurrentHashMap<String, Indexable>();

    public static FirebaseAppIndex getInstance() {
        return INSTANCE;
    }

    public void update(Indexable... indexables) {
        for (Indexable indexable : indexables) {
            index.put(indexable.url, indexable);
        }
    }

    public void remove(String... urls) {
        for (String url : urls) {
            index.remove(url);
        }
    }

    public void removeAll() {
        index.clear();
    }
}
