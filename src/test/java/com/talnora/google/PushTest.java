/*
 * Checks the SDK's push features under Robolectric. Each test makes an EfunSDK push call and then
 * polls with until. It waits for the in-process backend's records (PushBackend.PLAYERS,
 * PushBackend.GUILDS, BackendServer.REQUESTS) or the FirebaseMessaging topic set to reach the
 * expected state. setUp starts the backend, empties the topic set and runs init then onCreate on a
 * new activity, so topic assertions see only what the current test subscribed. Local notifications
 * are checked through the shadow AlarmManager and NotificationManager, and incoming messages by
 * starting the two messaging services directly with their intents.
 */
package com.talnora.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talnora.backend.BackendServer;
import com.talnora.backend.PushBackend;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.localpush.EfunLocalPushEntity;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunPushEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/** Push jobs, each started from EfunSDK, against the Firebase stand-ins and the push backend. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity,
     * already taken through setup before the SDK sees it.
     */
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    private final EfunSDK sdk = EfunSDK.getInstance();
    /**
     * Subscriptions are asserted by reading this set, reached through
     * FirebaseMessaging.getInstance(); setUp clears it before each test.
     */
    private final Set<String> topics = FirebaseMessaging.getInstance().topics;
    /**
     * Read once per test and compared with the tokens the backend stores for a player, which ties
     * the backend record to this device.
     */
    private final String token = FirebaseInstanceId.getInstance().getToken();

    @Before
    public void setUp() {
        // The backend is started first so that any request made during the test, from init onward,
        // reaches it.
        BackendServer.start();
        // Without this, topics left by an earlier test could satisfy containsAll, or break the
        // contains checks in noticeSwitchGroupJoinAndLanguage.
        topics.clear();
        sdk.init(act);
        sdk.onCreate(act, null);
    }

    /**
     * Polls for up to about 10 seconds. Each pass drains the main looper, then calls done, and
     * returns as soon as it is true. Otherwise it fails with "timed out" once the clock passes
     * end. The 10 ms sleep sits in the loop's update clause, so the first check runs with no wait.
     * An exception thrown by done fails the test at once.
     */
    private static void until(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(10)) {
            // Runs whatever is queued on the main looper, so callbacks posted there can update the
            // state that done reads.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            // The deadline is checked only after done, so a condition that became true during the
            // last pass still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    /** Requests seen whose line holds each part. */
    private static int requests(String... parts) {
        // Counts the recorded requests whose text contains every part as a plain substring. With
        // no parts, all stays true and every request counts. Because the match is by substring,
        // "userId=7001" would also match a line with "userId=70012".
        int n = 0;
        for (String r : BackendServer.REQUESTS) {
            boolean all = true;
            for (String part : parts) {
                all &= r.contains(part);
            }
            n += all ? 1 : 0;
        }
        return n;
    }

    /**
     * Collects one callback outcome: "ok" on success, the error flag on failure, and null until
     * either arrives, which is the value tests poll on.
     */
    static final class Result extends EfunFirebaseCallback {
        /**
         * Volatile, so a write made on any thread is seen by the test thread polling it in until.
         */
        volatile String code;

        @Override
        public void beforeRequest() {
        }

        @Override
        public void requestSuccess() {
            code = "ok";
        }

        @Override
        public void requestError(String flag, String message) {
            // The flag is stored as given; the refused global trigger expects "1001" here.
            code = flag;
        }
    }

    @Test
    public void loginReportsTokenSubscribesTopicsAndLogoutDropsThem() throws Exception {
        // the domain list names a preferred and a spare push domain: the preferred one answers
        final boolean[] listed = {false};
        // Login waits on listed, so the push calls start only after the domain list has loaded.
        EfunDynamicUrl.initDynamicUrl(act, EfunResConfiguration.getGameCode(act), EfunResConfiguration.getDynamicPreferredUrl(act),
                EfunResConfiguration.getDynamicSpareUrl(act), new EfunCommandCallBack() {
                    @Override
                    public void cmdCallBack(EfunCommand cmd) {
                        listed[0] = true;
                    }
                });
        until(() -> listed[0]);
        // The backend player is seeded with one topic, which login is expected to subscribe the
        // device to.
        final PushBackend.Player player = new PushBackend.Player();
        player.topics.add("efun_twgame_pvp");
        PushBackend.PLAYERS.put("7001", player);

        sdk.efunPushLogin(act, new EfunPushEntity.BuildLogin().setUserId("7001").setStore("e00001").build());
        // Both the token and the notice string "true" must be on the backend record before the
        // device-side checks run.
        until(() -> player.tokens.contains(token) && "true".equals(player.notice));
        // Expected: the game-and-language topic, the same topic with the store code appended, and
        // the topic seeded on the backend player.
        assertTrue(topics.containsAll(Arrays.asList("efun_twgame_zh-TW", "efun_twgame_zh-TW_e00001", "efun_twgame_pvp")));
        assertTrue(sdk.efunPushGlobalState(act));
        // Exactly one topic fetch for 7001 is allowed across the login.
        assertEquals(1, requests("retrieveTopicMessgae", "userId=7001"));

        sdk.efunPushLogout(act);
        // Logout is complete once the backend holds no token for 7001; the device's topic set must
        // then be empty as well.
        until(() -> player.tokens.isEmpty());
        assertTrue(topics.isEmpty());

        // the next player on this device: the first one's token is not removed a second time
        sdk.efunPushLogin(act, new EfunPushEntity.BuildLogin().setUserId("7002").setStore("e00001").build());
        // containsKey is checked first because get returns null until the backend has created the
        // 7002 record.
        until(() -> PushBackend.PLAYERS.containsKey("7002") && PushBackend.PLAYERS.get("7002").tokens.contains(token));
        // REQUESTS spans the whole test, so the single match is the removal made at logout.
        assertEquals(1, requests("userIdToken", "action=remove", "userId=7001"));
    }

    @Test
    public void roleLoginFollowsTheGuildAndItsSwitch() throws Exception {
        // Guild records are keyed "userId:serverCode:roleId" and hold the guild id and the notice
        // switch as "true" or "false".
        PushBackend.GUILDS.put("7101:s1:r1", new String[]{"g9", "true"});
        sdk.efunPushLoginRole(act, new EfunPushEntity.BuildLoginRole().setUserId("7101").setServerCode("s1").setRoleId("r1").build());
        // Role login subscribes both the game's guild topic and the language guild topic.
        until(() -> topics.containsAll(Arrays.asList("efun_twgame_g9", "efun_guild_zh-TW")));
        assertTrue(sdk.efunPushGuildState(act, guild("g9").build()));

        Result off = new Result();
        sdk.efunPushTriggerGuild(act, guild("g9").setNoticeState(false).setCallback(off).build());
        // Waits for any outcome; the backend flag, topic set and local state are asserted instead
        // of the code.
        until(() -> off.code != null);
        assertEquals("false", PushBackend.GUILDS.get("7101:s1:r1")[1]);
        assertFalse(topics.contains("efun_twgame_g9"));
        assertFalse(sdk.efunPushGuildState(act, guild("g9").build()));

        sdk.efunPushTriggerGuild(act, guild("g9").setQuitGuild(true).build());
        // Quitting the guild deletes the backend record for this role.
        until(() -> !PushBackend.GUILDS.containsKey("7101:s1:r1"));

        // a guild not known yet starts with its notices on, and says so each time
        assertTrue(sdk.efunPushGuildState(act, guild("g5").build()));
        // The state call answers true at once, but the backend record appears later, hence the
        // wait.
        until(() -> PushBackend.GUILDS.containsKey("7101:s1:r1"));
        assertEquals("true", PushBackend.GUILDS.get("7101:s1:r1")[1]);
        assertTrue(topics.contains("efun_twgame_g5"));
        assertTrue(sdk.efunPushGuildState(act, guild("g5").build()));
    }

    /**
     * Fixes the player, server and role so they match the "7101:s1:r1" key seeded in GUILDS; only
     * the guild id and per-call settings vary.
     */
    private static EfunPushEntity.BuildPushTriggerGuild guild(String guildId) {
        return new EfunPushEntity.BuildPushTriggerGuild().setUserId("7101").setServerCode("s1").setRoleId("r1").setGuildId(guildId);
    }

    @Test
    public void noticeSwitchGroupJoinAndLanguage() throws Exception {
        // Stores a successful login response (code 1000) for 7201 before the global switch is
        // used.
        EfunLoginHelper.saveLoginReponse(act, "{\"code\":\"1000\",\"userid\":\"7201\",\"sign\":\"x\"}");
        // Runs off first, then on, so the second pass shows the switch reopening. Each pass
        // requires "ok", the backend notice string, the local state and the game-language topic to
        // follow open.
        for (boolean open : new boolean[]{false, true}) {
            Result r = new Result();
            sdk.efunPushTriggerGlobal(act, new EfunPushEntity.BuildTriggerGlobal().setUserId("7201").setNoticeState(open).setCallback(r).build());
            until(() -> r.code != null);
            assertEquals("ok", r.code);
            assertEquals(String.valueOf(open), PushBackend.PLAYERS.get("7201").notice);
            assertEquals(open, sdk.efunPushGlobalState(act));
            assertEquals(open, topics.contains("efun_twgame_zh-TW"));
        }
        Result refused = new Result();
        // An empty user id comes back through requestError with flag 1001.
        sdk.efunPushTriggerGlobal(act, new EfunPushEntity.BuildTriggerGlobal().setUserId("").setNoticeState(true).setCallback(refused).build());
        until(() -> refused.code != null);
        assertEquals("1001", refused.code);

        sdk.efunPushActiveGroup(act, new EfunPushEntity.BuildActiveGroup().setUserId("7201").setServerCode("s1").setRoleId("r1").setTopicName("pvp").build());
        // The local topic is checked with no wait, while the backend's copy of it is awaited next.
        assertTrue(topics.contains("efun_pvp"));
        until(() -> PushBackend.PLAYERS.get("7201").topics.contains("efun_pvp"));

        sdk.efunPushChangeLanguage(act);
        // The device language is reported to the backend as zh-TW, and the game-language topic
        // stays subscribed.
        until(() -> "zh-TW".equals(PushBackend.PLAYERS.get("7201").language));
        assertTrue(topics.contains("efun_twgame_zh-TW"));
    }

    @Test
    public void localNotificationScheduledFiredAndCancelled() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) act.getSystemService(Context.ALARM_SERVICE));
        // Taken before scheduling, so the 3600-second wait must put the trigger between before +
        // 3,600,000 ms and the current time + 3,600,000 ms.
        long before = System.currentTimeMillis();
        sdk.efunPushScheduleLocal(act, new EfunPushEntity.BuildPushScheduleLocal().setKey("energy")
                .setTitle("Energy full").setBody("Come back and play").setWaitTime(3600).build());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertTrue(alarm.triggerAtTime >= before + 3600000L && alarm.triggerAtTime <= System.currentTimeMillis() + 3600000L);
        // Firing delivers the alarm's intent; idling the looper lets the resulting notification be
        // posted before it is read.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = lastNotification();
        assertEquals("Energy full", shadowOf(shown).getContentTitle());
        assertEquals("Come back and play", shadowOf(shown).getContentText());

        sdk.efunPushScheduleLocal(act, new EfunPushEntity.BuildPushScheduleLocal().setKey("gift").setTitle("Gift").setBody("Claim it").setWaitTime(60).build());
        int scheduled = alarms.getScheduledAlarms().size();
        sdk.efunPushCancelLocal(act, new EfunPushEntity.BuildPushScheduleLocal().setKey("gift").build());
        // Cancelling by key alone removes exactly one alarm, the one scheduled under "gift".
        assertEquals(scheduled - 1, alarms.getScheduledAlarms().size());

        // a daily push from a start date fires on that date at the hour set
        Calendar day = Calendar.getInstance();
        // Two days ahead keeps the start date in the future. MONTH is zero-based in Calendar,
        // hence the +1 passed to the builder.
        day.add(Calendar.DAY_OF_YEAR, 2);
        new EfunFirebaseManager().efunLocalNoticeSendMessage(act, new EfunLocalPushEntity.BuilderLoopPush("daily",
                day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), 86400).setHour(9).setTitle("Daily").setBody("Bonus").build());
        // The expected trigger is that date at exactly 09:00:00.000 local time, compared with the
        // last alarm scheduled.
        day.set(Calendar.HOUR_OF_DAY, 9);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        List<ShadowAlarmManager.ScheduledAlarm> all = alarms.getScheduledAlarms();
        assertEquals(day.getTimeInMillis(), all.get(all.size() - 1).triggerAtTime);
    }

    @Test
    public void incomingMessageShownAndTokenEventSubscribesTheGame() {
        // A notification-style message from the twgame topic, delivered by starting the messaging
        // service with the messaging action.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/twgame")
                .putExtra("gcm.notification.title", "Maintenance").putExtra("gcm.notification.body", "Servers restart at 10:00");
        Robolectric.buildService(EfunFirebaseMessagingService.class, message).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Servers restart at 10:00", shadowOf(lastNotification()).getContentText());

        // a message the game asked not to show leaves the notification as it was
        Intent silent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("FirebaseType", "url")
                .putExtra("FirebaseMsg", "https://www.gamesite.example/").putExtra("efun_not_show_message", "1");
        // A new start id is used for the second delivery to a fresh service instance.
        Robolectric.buildService(EfunFirebaseMessagingService.class, silent).create().startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The last notification still has the first message's title, so nothing new was posted.
        assertEquals("Maintenance", shadowOf(lastNotification()).getContentTitle());

        Robolectric.buildService(EfunFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        // A token event subscribes the device to the bare game topic and to the game-language
        // topic.
        assertTrue(topics.containsAll(Arrays.asList("twgame", "efun_twgame_zh-TW")));
    }

    /**
     * Returns the most recently posted notification; get throws IndexOutOfBoundsException if none
     * has been posted.
     */
    private Notification lastNotification() {
        List<Notification> all = shadowOf((NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return all.get(all.size() - 1);
    }
}
