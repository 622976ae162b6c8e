/*
 * Shared helpers for the market tests. MarketGame is an activity whose string resources can be
 * overridden through two static fields. The polling helpers idle Robolectric's main looper until
 * an answer or a token report arrives, giving up after 10 s with null or false rather than
 * throwing, so the caller's assertion reports the failure. The remaining helpers sign in and wait,
 * press buttons or list items on the latest AlertDialog and idle afterwards, and fetch or post to
 * a backend page the way a browser would.
 */
package com.talnora.interfaces.feature;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Looper;

import com.talnora.backend.BackendServer;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.tc.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** Waiting for answers through the main looper, the dialogs the modules show, and the pages a browser would load. */
final class MarketTestSupport {

    private MarketTestSupport() {
    }

    /** A GB or JP game: its settings name the login module's event listener (efunAdsEventListenerName, empty in HT); a KR game names its market. */
    public static class MarketGame extends Activity {
        /**
         * Static, so a value set for one test stays until overwritten; marketGame sets it, and
         * nothing here resets it.
         */
        static String eventListener;
        /**
         * Null means the activity's own efun_market_code value is returned.
         */
        static String market;
        /**
         * The wrapper is built once per activity and reused on every later call.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            final Resources base = super.getResources();
            // The wrapper is built only when base resources exist; until then the base itself,
            // possibly null, is returned.
            if (resources == null && base != null) {
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        // efunAdsEventListenerName always answers eventListener, even when it is
                        // null; efun_market_code answers market only when it is set; every other
                        // id falls through to the real resources.
                        return id == R.string.efunAdsEventListenerName ? eventListener
                                : id == R.string.efun_market_code && market != null ? market : super.getString(id);
                    }
                };
            }
            return resources == null ? base : resources;
        }
    }

    static Activity marketGame(Class<?> eventListener) {
        // Must be set before the activity is built, because the activity reads it through
        // getResources.
        MarketGame.eventListener = eventListener.getName();
        return Robolectric.buildActivity(MarketGame.class).setup().get();
    }

    /** Whether the login reached push: the device token reported for the player. */
    static boolean tokenReported(String userId) throws InterruptedException {
        // Each round idles the main looper so queued work runs, then scans every recorded request
        // for userIdToken and "userId=" plus the id, sleeping 10 ms between rounds for up to 10 s;
        // since this is a substring test, "u1" also matches a request for "u12".
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String request : BackendServer.REQUESTS) {
                if (request.contains("userIdToken") && request.contains("userId=" + userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Idles and then sleeps 10 ms until the reference is non-null or 10 s pass; a value that
        // is already set returns at once without idling.
        for (long end = System.currentTimeMillis() + 10000; ref.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    /** Signs the player in through the impl and waits for the login module's answer. */
    static LoginParameters login(IEfunLogin impl, Activity game) throws Exception {
        final AtomicReference<LoginParameters> ref = new AtomicReference<LoginParameters>();
        impl.login(game, new EfunLoginEntity(new OnEfunLoginListener() {
            @Override
            public void onFinishLoginProcess(LoginParameters p) {
                ref.set(p);
            }
        }));
        // Null if the login module does not answer within 10 s.
        return await(ref);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(int button) {
        // Idling after the click runs whatever the button handler posted to the main looper before
        // the caller asserts; clickItem does the same for list items.
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickItem(int index) {
        shadowOf(dialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the page answers a browser, sent as a form when given. */
    static String load(String url, String form) throws Exception {
        // A plain HttpURLConnection outside Robolectric's looper; enabling output for a form makes
        // the request a POST, otherwise it is a GET.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reads the whole body in 4 KB chunks and decodes it as UTF-8; an error status makes
        // getInputStream throw, which fails the caller.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
