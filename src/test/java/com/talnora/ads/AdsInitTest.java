/*
 * Checks that initialising the SDK through EfunSDK sends an install report to the backend and
 * starts the tracking libraries. Each test builds a game Activity under Robolectric and calls
 * init. report() then polls BackendServer.REQUESTS, looking only past the mark taken in setUp, for
 * the first ads_s2s.shtml request. FullApkGame changes only the EFUN_FULL_APK string, so the
 * second test's advertiser goes from empty to a fixed partner value.
 */
package com.talnora.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.backend.BackendServer;
import com.talnora.sdk.entrance.EfunSDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ads init from EfunSDK: the install reported by S2S, or with the publisher's partner for the full APK. */
@RunWith(RobolectricTestRunner.class)
public class AdsInitTest {

    /** A game built as the publisher's full APK (EFUN_FULL_APK = YES). */
    public static class FullApkGame extends Activity {
        /**
         * Built on the first getResources call and reused, so every later lookup goes through the
         * same wrapper.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                final Resources base = super.getResources();
                final int id = base.getIdentifier("EFUN_FULL_APK", "string", getPackageName());
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int resId) {
                        // Only the EFUN_FULL_APK id answers YES; every other string comes from the
                        // real resources.
                        return resId == id ? "YES" : super.getString(resId);
                    }
                };
            }
            return resources;
        }
    }

    /**
     * Size of the static request list before the test acts, so report() skips requests left by
     * earlier tests.
     */
    private int mark;

    @Before
    public void setUp() {
        BackendServer.start();
        EfunAF.EVENTS.clear();
        mark = BackendServer.REQUESTS.size();
    }

    /** The install report the ads module sent after the mark. */
    private Uri report() throws InterruptedException {
        // Polls for up to 10 seconds in 20 ms steps, idling the main looper so posted work runs;
        // it returns the first match or throws once the deadline passes.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Copied before slicing, so requests added by other threads during the scan cannot
            // change the list being iterated.
            List<String> seen = new ArrayList<String>(BackendServer.REQUESTS);
            for (String request : seen.subList(mark, seen.size())) {
                if (request.startsWith("ads_s2s.shtml?")) {
                    // A scheme and host are prefixed so Uri can parse the relative request and
                    // expose its query parameters.
                    return Uri.parse("http://backend/" + request);
                }
            }
        }
        throw new AssertionError("no install report");
    }

    @Test
    public void s2sReportsTheInstallAndRunsTheGamesListener() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        EfunSDK.getInstance().init(game);
        Uri report = report();
        assertEquals("twgame", report.getQueryParameter("gameCode"));
        // A plain Activity has no full-APK setting, so the advertiser parameter is sent but empty.
        assertEquals("", report.getQueryParameter("advertiser"));
        assertTrue(report.getQueryParameter("advertisingId").length() > 0);
        // the game's S2S listener started AppsFlyer; Facebook app events are started
        assertTrue(EfunAF.EVENTS.contains("startTracking"));
        assertTrue(FacebookSdk.isInitialized());
    }

    @Test
    public void fullApkReportsTheInstallWithThePublishersPartner() throws Exception {
        Activity game = Robolectric.buildActivity(FullApkGame.class).setup().get();
        EfunSDK.getInstance().init(game);
        assertEquals("gw$$gw_twgame_tw_2_apk", report().getQueryParameter("advertiser"));
    }
}
