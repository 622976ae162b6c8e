package com.talnora.tc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.talnora.backend.BackendServer;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.example.ExampleGameActivity;
import com.talnora.tc.modules.protocol.ProtocolDialog;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.widget.CharacterButton;
import com.talnora.tc.widget.ZoomButton;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The example game under Robolectric with the backend running, and helpers to wait, find and tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGameActivity.Game.class)
public abstract class TcTestSupport {

    protected ExampleGameActivity game;

    /**
     * Every test gets the backend running and a fresh game activity.
     */
    @Before
    public void startGame() {
        BackendServer.start();
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
    }

    /** The game logs in; the login page it starts is opened (the terms agreed first when asked). */
    protected PageContainer openLogin() {
        game.login();
        idle();
        // Only a terms dialog still showing is agreed to; the latest dialog may be an old one, or
        // none, when no terms are asked for.
        Dialog terms = ShadowDialog.getLatestDialog();
        if (terms instanceof ProtocolDialog && terms.isShowing()) {
            tap(terms.getWindow().getDecorView(), "同意");
        }
        // Robolectric records the started login page without running it, so it is built here from
        // that intent.
        Intent started = shadowOf(game).getNextStartedActivity();
        PageContainer page = Robolectric.buildActivity(PageContainer.class, started).setup().get();
        idle();
        return page;
    }

    /** Opens an account on the login server (as a device bound to a new account), returns its user id. */
    protected String openAccount(String name, String password) throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        p.put("thirdPlate", "mac");
        // A device id made from the name, so every name gets its own device binding.
        p.put("thirdPlateId", "device-" + name);
        p.put("loginName", name);
        p.put("loginPwd", password);
        // getString throws JSONException when the answer carries no "userid".
        return new JSONObject(HttpRequest.post(EfunResConfiguration.getLoginPreferredUrl(game) + "third_bind.shtml", p))
                .getString("userid");
    }

    /** A signed-in account of that type on the device (com.google, com.facebook.auth.login). */
    protected void deviceAccount(String name, String type) {
        shadowOf(AccountManager.get(game)).addAccount(new Account(name, type));
    }

    /** Plays the Google sign-in screen the page started and hands its result back to the page. */
    protected void signInWithGoogle(Activity page) {
        // The page must already have started the sign-in for result; otherwise this is null and
        // the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, started.intent).setup().get();
        // The hub's result code and intent go back to the page just as a real return would deliver
        // them.
        shadowOf(page).receiveResult(started.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
    }

    protected static String unique(String prefix) {
        // nanoTime mod 100000000 in base 36, up to 6 characters: 123456789 gives "dyrdh". Names
        // clash only when two calls agree mod 100000000; a negative nanoTime gives a suffix
        // starting with "-".
        return prefix + Long.toString(System.nanoTime() % 100000000L, 36);
    }

    protected static void idle() {
        // Runs only the main-looper tasks that are due now; delayed ones wait for afterToast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the toast's 2.5 s go by. */
    protected static void afterToast() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Runs the main looper until done holds (answers from the backend come back through it). */
    protected static void await(BooleanSupplier done) {
        // Ten seconds of wall time. Each pass runs the due main-looper tasks, then sleeps 20 ms so
        // backend answers on other threads can post theirs. The condition is checked before the
        // deadline, so one that holds late still passes.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes unchecked, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The view under root showing that text, or null. */
    protected static View find(View root, String text) {
        // Whole-text match on shown views only, so hidden pages with the same text are passed
        // over; the first hit in depth-first child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing that text (or its clickable parent). */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        // Walks up to the first ancestor with a click listener; at the root the parent is no View,
        // and the walk ends in null.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            fail("nothing to tap showing " + text);
        }
        view.performClick();
        // Lets the work the click posted run before the caller checks.
        idle();
    }

    /** Taps the home page's button of that login type (efun, fb, google, baha, mac, efun_register). */
    protected static void tapHome(Activity page, String type) {
        if (!tapType(page.getWindow().getDecorView(), type)) {
            fail("no home button " + type);
        }
        idle();
    }

    private static boolean tapType(View root, String type) {
        if (root instanceof CharacterButton || root instanceof ZoomButton) {
            try {
                // The field is looked up on the button's own class; a subclass without its own
                // "type" field throws NoSuchFieldException, which ends here as
                // IllegalStateException.
                Field field = root.getClass().getDeclaredField("type");
                field.setAccessible(true);
                if (type.equals(field.get(root))) {
                    // A match with no click listener returns false, and the search goes on with
                    // the other views.
                    return root.performClick();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (tapType(((ViewGroup) root).getChildAt(i), type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The field is looked up inside its row, because several rows share the same inner id such as
     * R.id.password; a missing row or field throws.
     */
    protected static void type(View root, int rowId, int fieldId, String text) {
        ((TextView) root.findViewById(rowId).findViewById(fieldId)).setText(text);
    }
}
