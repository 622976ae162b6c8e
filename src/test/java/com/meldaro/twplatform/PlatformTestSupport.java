package com.meldaro.twplatform;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.entrance.impl.OnEfunFloatBtnItemClickLinstener;
import com.meldaro.twplatform.floating.FloatingButton;
import com.meldaro.twplatform.floating.FloatingWindow;
import com.meldaro.twplatform.manager.ConfigManager;
import com.talnora.backend.BackendServer;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** A game activity that starts the platform as EfunPlatformTW does, and helpers to wait and tap. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlatformTestSupport {

    protected Activity game;
    protected ActivityController<PlatformActivity> pageController;
    protected final List<String> fbClicks = new ArrayList<String>();

    @Before
    public void startGame() {
        // Started before each test so the platform's requests have a server to answer them.
        BackendServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void destroyGame() {
        // The manager is a singleton, so destroying after each test keeps floating views and
        // member data out of the next test.
        PlatformManager.getInstance().destory(game);
    }

    /**
     * A new player logs in with the device on the login server, then PlatformManager.startPlatform with the map
     * EfunPlatformTW.showPlatform builds for that login; waits for member and config. Returns the player's uid.
     */
    protected String startPlatform(String loginType) {
        Map<String, String> device = new HashMap<String, String>();
        device.put("thirdPlate", "mac");
        // nanoTime gives a new device id on every call, so each test logs in as a new player.
        device.put("thirdPlateId", "device" + System.nanoTime());
        device.put("gameCode", EfunResConfiguration.getGameCode(game));
        JSONObject login;
        try {
            // Logs in directly against the login server first, to get the uid, sign and timestamp
            // the platform map needs.
            login = new JSONObject(HttpRequest.post(EfunResConfiguration.getLoginPreferredUrl(game) + "third_thirdPlateLoginV2.shtml", device));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String uid = login.optString("userid");
        HashMap<String, Object> params = new HashMap<String, Object>();
        // creditId and roleId are both "r" plus the uid; the tests rely on this for the role text
        // and the phone check.
        params.put("creditId", "r" + uid);
        params.put("efunLevel", "30");
        params.put("gameCode", EfunResConfiguration.getGameCode(game));
        params.put("payFrom", "efun");
        params.put("remark", "");
        params.put("roleId", "r" + uid);
        params.put("serverCode", "1");
        params.put("sign", login.optString("sign"));
        params.put("timestamp", login.optString("timestamp"));
        params.put("uid", uid);
        params.put("platformType", EfunResConfiguration.getAppPlatform(game));
        params.put("loginType", loginType);
        params.put("isNeedSetting", "false");
        // Clicks on the fb item are only recorded in fbClicks.
        params.put("fbButtonCallBack", new OnEfunFloatBtnItemClickLinstener() {
            @Override
            public void onClick(String type) {
                fbClicks.add(type);
            }
        });
        PlatformManager.getInstance().startPlatform(game, params);
        // Ready once the member info, the floating button and both config lists are in; tapping
        // earlier can find no button.
        await(() -> PlatformManager.getInstance().getMemberInfo() != null && floating(FloatingButton.class) != null
                && !ConfigManager.getSwitchConfigs(game).isEmpty() && !ConfigManager.getAreaCodes(game).isEmpty());
        return uid;
    }

    /** Taps the floating button, which opens its window of items. */
    protected void tapFloatingButton() {
        // Touches go to the button's first child: down, then up 50 ms later at the same point with
        // no move in between.
        View button = ((ViewGroup) floating(FloatingButton.class)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Taps the floating button and the window's item at the index (person, cs, newsandactivity, fb, fhide). */
    protected void tapFloatingItem(int index) {
        tapFloatingButton();
        // The window's first child holds the items in the order listed above.
        ViewGroup items = (ViewGroup) ((ViewGroup) floating(FloatingWindow.class)).getChildAt(0);
        items.getChildAt(index).performClick();
    }

    /** Opens the page the last tap started, as the system would. */
    protected PlatformActivity openStartedPage() {
        // Robolectric only records started activities, so the last started intent is built into a
        // real activity here.
        pageController = Robolectric.buildActivity(PlatformActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // Runs whatever the page posted while it was being set up.
        idle();
        return pageController.get();
    }

    /** The view of that class the game's window manager holds attached, or null. */
    protected View floating(Class<?> type) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            // A view removed from the window has no parent, so it counts as absent.
            if (type.isInstance(view) && view.getParent() != null) {
                return view;
            }
        }
        return null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (answers from the backend come back through it). */
    protected static void await(BooleanSupplier done) {
        // Gives up after 10 seconds and re-checks roughly every 10 ms, idling the main looper
        // before each check.
        for (long end = System.currentTimeMillis() + 10000; ; ) {
            idle();
            // Any RuntimeException counts as not done yet, so a condition may cast or dereference
            // views that do not exist yet.
            try {
                if (done.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                // views or data not there yet
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
