/* Stand-in for the maker's Korean ads module com.talnora.kr.adsutil.thirdads.FirebaseUtil: records the events it is given. */
package com.talnora.kr.adsutil.thirdads;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseUtil {

    /** Events received, as "event name userId", oldest first. */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<String>();

    public static void trackingWithEvent(Context context, String event, String name, String userId, String serverCode,
                                         String roleId, String roleName, String roleLevel, Map<String, Object> values) {
        EVENTS.add(event + " " + name + " " + userId);
    }
}
