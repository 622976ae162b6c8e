/*
 * Opens the ads wall and the system notice through EfunSDK.efunOpenAdsWall and closes the
 * resulting dialog as a player would. open() resets ShadowDialog before each call, so
 * getLatestDialog returns the dialog from that call, or null when none was shown. find() locates
 * views by their tags: web, back, close and dailyHint. The shared callBack counts each close in
 * closed, and the tests read that count to see that a close and a suppressed wall each report
 * once.
 */
package com.talnora.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/** The ads wall and the system notice, opened through EfunSDK and closed by the player. */
@RunWith(RobolectricTestRunner.class)
public class AdsWallTest {

    private Activity activity;
    /**
     * Incremented by webViewClosed for a player's close and also for a wall that is not shown, as
     * the count of 2 in the second test shows.
     */
    private final AtomicInteger closed = new AtomicInteger();
    private final EfunAdsWeb.CloseCallBack callBack = new EfunAdsWeb.CloseCallBack() {
        @Override
        public void webViewClosed() {
            closed.incrementAndGet();
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EfunSDK.getInstance().init(activity);
    }

    private Dialog open(boolean beforeLogin) {
        ShadowDialog.reset();
        // true opens the notice and false the wall, as the type query parameter checked below
        // shows; the two floats are passed through unchanged.
        EfunSDK.getInstance().efunOpenAdsWall(activity, EfunAdsWallEntity.getAdsWallDefault(beforeLogin, 1f, 0.5f, callBack));
        return ShadowDialog.getLatestDialog();
    }

    private static View find(Dialog dialog, String tag) {
        return dialog.getWindow().getDecorView().findViewWithTag(tag);
    }

    @Test
    public void systemNoticeOpensTheNoticePageWithBackAndCloses() {
        Dialog dialog = open(true);
        assertTrue(dialog.isShowing());
        Uri page = Uri.parse(shadowOf((WebView) find(dialog, "web")).getLastLoadedUrl());
        assertEquals("/adsWall.html", page.getPath());
        assertEquals("notice", page.getQueryParameter("type"));
        assertEquals("twgame", page.getQueryParameter("gameCode"));
        assertNotNull(find(dialog, "back"));
        assertNull(find(dialog, "dailyHint"));

        find(dialog, "back").performClick();
        // The close completes through the main looper, so the looper is idled before the dialog
        // state and count are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, closed.get());
    }

    @Test
    public void adsWallPutOffForTodayDoesNotOpenAgainToday() {
        Dialog dialog = open(false);
        CheckBox hint = (CheckBox) find(dialog, "dailyHint");
        assertEquals("今日不再顯示", hint.getText().toString());
        assertEquals("wall", Uri.parse(shadowOf((WebView) find(dialog, "web")).getLastLoadedUrl()).getQueryParameter("type"));
        // Ticking the hint before closing is what puts the wall off for the rest of the day.
        hint.setChecked(true);
        find(dialog, "close").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closed.get());

        // On the same day no dialog is shown, yet the callback still fires and the count goes from
        // 1 to 2.
        assertNull(open(false));
        assertEquals(2, closed.get());
        // the notice is not put off with it
        assertTrue(open(true).isShowing());
    }
}
