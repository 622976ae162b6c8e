/*
 * Checks the floating button in the game activity. Item 1 starts the platform page on customer
 * service, and item 3 only reports fb to the game's callback. Pausing hides the button and removes
 * its window, resuming shows the same button again, and destroying removes it along with the
 * member info.
 */
package com.meldaro.twplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.floating.FloatingButton;
import com.meldaro.twplatform.floating.FloatingWindow;

import org.junit.Test;

import java.util.Collections;

public class FloatingTest extends PlatformTestSupport {

    @Test
    public void floatingButtonOpensItsWindowAndPages() {
        startPlatform("efun");

        tapFloatingItem(1);
        // Item 1 must start PlatformActivity with the PAGE_CS extra.
        assertEquals(PlatformActivity.PAGE_CS, shadowOf(game).getNextStartedActivity().getStringExtra("platform_page"));

        tapFloatingItem(3);
        assertEquals(Collections.singletonList("fb"), fbClicks);
        // The fb item notifies fbClicks and starts no activity.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void pauseResumeAndDestroy() {
        startPlatform("efun");
        View button = floating(FloatingButton.class);

        tapFloatingButton();
        PlatformManager.getInstance().pauseAndStop(game);
        assertEquals(View.GONE, button.getVisibility());
        // Pausing also detaches the floating window that the tap opened.
        assertNull(floating(FloatingWindow.class));
        PlatformManager.getInstance().resume(game);
        // Resume must reuse the same button view rather than build a new one.
        assertSame(button, floating(FloatingButton.class));
        assertEquals(View.VISIBLE, button.getVisibility());

        PlatformManager.getInstance().destory(game);
        assertNull(floating(FloatingButton.class));
        // Destroy also clears the member info.
        assertNull(PlatformManager.getInstance().getMemberInfo());
    }
}
