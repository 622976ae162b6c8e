/*
 * Each test starts the backend, creates a plain Activity as the game and initialises EfunSDK with
 * it. It also empties the lists where Adjust, the Facebook proxy, AppsFlyer and Firebase record
 * events, so a test sees only its own events. The track helper builds an entity with fixed role
 * and server data and the given channel mask and level. The tests then read those lists, or the
 * backend event log, to see which channels received the event.
 */
package com.talnora.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.efun.EfunFacebookProxy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.backend.AdsBackend;
import com.talnora.backend.BackendServer;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Role events tracked through EfunSDK: the event log, and the channels the bits of trackingChannel select. */
@RunWith(RobolectricTestRunner.class)
public class TrackTest {

    private Activity game;
    /**
     * nanoTime makes the user id unique for each test instance, so the event-log search only
     * matches this test's event.
     */
    private final String userId = "u" + System.nanoTime();

    @Before
    public void setUp() {
        BackendServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        EfunSDK.getInstance().init(game);
        // These lists are read statically and outlive a single test, so they are cleared here.
        Adjust.TRACKED.clear();
        EfunFacebookProxy.TRACKED_EVENTS.clear();
        EfunAF.EVENTS.clear();
        FirebaseAnalytics.getInstance(game).events.clear();
    }

    private void track(String event, int channel, String level) {
        EfunSDK.getInstance().efunTrackingEvent(game, new EfunTrackingEventEntity.TrackingEventBuilder(event)
                .setTrackingChannel(channel).setUserId(userId).setRoleInfo("r1", "勇者", level).setServerInfo("s1", "一服").build());
    }

    private static List<String> adjustTokens() {
        List<String> tokens = new ArrayList<String>();
        for (AdjustEvent event : Adjust.TRACKED) {
            tokens.add(event.getEventToken());
        }
        return tokens;
    }

    private String firebaseEvents() {
        return FirebaseAnalytics.getInstance(game).events.toString();
    }

    @Test
    public void createdRoleReachesTheEventLogAndTheDefaultChannels() throws Exception {
        track("createdRole", 0x01, "1");
        JSONObject logged = null;
        // The backend log is reached asynchronously, so this polls for up to 10 s, idling the main
        // looper between checks every 20 ms; if nothing matches, logged stays null and the next
        // line fails.
        for (long end = System.currentTimeMillis() + 10000; logged == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (JSONObject event : AdsBackend.EVENTS) {
                // Every entry is scanned, so when several match, the last one is kept.
                if (userId.equals(event.optString("userId"))) {
                    logged = event;
                }
            }
        }
        assertEquals("createdRole", logged.getString("eventCode"));
        assertEquals("1", logged.getString("roleLevel"));
        assertEquals("twgame", logged.getString("gameCode"));
        // Taiwan's default channels: Firebase and Adjust, not Facebook
        assertEquals("[cr3at3]", adjustTokens().toString());
        assertTrue(firebaseEvents().contains("createdRole"));
        // Checks roleLevel in the parameter Bundle of the first Firebase event.
        assertEquals("1", FirebaseAnalytics.getInstance(game).events.get(0).second.getString("roleLevel"));
        assertTrue(EfunFacebookProxy.TRACKED_EVENTS.isEmpty());
    }

    @Test
    public void roleLevelReachesTheChannelsWhenTheGameGivesNoBundle() {
        // No channel is set, so the mask is 0x01, and the null bundle becomes an empty one in the
        // entity's constructor.
        EfunSDK.getInstance().efunTrackingEvent(game, new EfunTrackingEventEntity.TrackingEventBuilder("loginRole")
                .setUserId(userId).setRoleInfo("r1", "勇者", "7").setBundle(null).build());
        assertEquals("7", FirebaseAnalytics.getInstance(game).events.get(0).second.getString("roleLevel"));
    }

    @Test
    public void channelBitsSelectFacebookAdjustAndAppsFlyer() {
        // 0x14 leaves out bit 0x01, so only Facebook and Adjust should get this event.
        track("upgradeRole", 0x04 | 0x10, "12");
        assertEquals(1, EfunFacebookProxy.TRACKED_EVENTS.size());
        assertTrue(EfunFacebookProxy.TRACKED_EVENTS.get(0).startsWith("fb_mobile_level_achieved"));
        assertTrue(EfunFacebookProxy.TRACKED_EVENTS.get(0).contains("fb_level=12"));
        assertEquals("[upgr4d]", adjustTokens().toString());

        // Bit 0x08 alone reaches only AppsFlyer; the Adjust and Facebook records stay as they
        // were, and Firebase gets no Role event from either call.
        track("loginRole", 0x08, "12");
        assertEquals(1, EfunAF.EVENTS.size());
        assertTrue(EfunAF.EVENTS.get(0).startsWith("addGameTrackingEvent loginRole"));
        assertEquals("[upgr4d]", adjustTokens().toString());
        assertEquals(1, EfunFacebookProxy.TRACKED_EVENTS.size());
        assertFalse(firebaseEvents().contains("Role"));
    }
}
