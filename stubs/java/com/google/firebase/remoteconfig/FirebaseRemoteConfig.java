/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config): fetch
 * takes the values published for the project (the map "published", empty unless set), activateFetched
 * makes them the ones read; a key without a value reads as "", false or 0.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetch copies the published map without a network call and ignores the cache expiration, unlike
 * the Firebase SDK, which keeps cached values until that expiration passes.
 */
public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    /** The values published for the project, as the console holds them. */
    public final Map<String, String> published = new ConcurrentHashMap<String, String>();

    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<String, String>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(false);

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        fetched = new HashMap<String, String>(published);
        return new Task<Void>(null, null);
    }

    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    private synchronized String value(String key) {
        String v = active.get(key);
        return v == null ? "" : v;
    }

    public boolean getBoolean(String key) {
        String v = value(key);
        // The Firebase SDK also reads t and y as true, but this stub reads them as false.
        return v.equals("1") || v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("on");
    }

    public byte[] getByteArray(String key) {
        return value(key).getBytes(StandardCharsets.UTF_8);
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(value(key));
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(value(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        return value(key);
    }
}
