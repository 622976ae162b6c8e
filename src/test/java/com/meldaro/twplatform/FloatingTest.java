package com.meldaro.twplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.floating.FloatingButton;

import org.junit.Test;

import java.util.Collections;

public class FloatingTest extends PlatformTestSupport {

    @Test
    public void floatingButtonOpensItsWindowAndPages() {
        startPlatform("20001");

        tapFloatingItem(1);
        assertEquals(PlatformActivity.PAGE_CS, shadowOf(game).getNextStartedActivity().getStringExtra("platform_page"));

        tapFloatingItem(3);
        assertEquals(Collections.singletonList("fb"), fbClicks);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void pauseResumeAndDestroy() {
        startPlatform("20002");
        View button = floating(FloatingButton.class);

        PlatformManager.getInstance().pauseAndStop(game);
        assertEquals(View.GONE, button.getVisibility());
        PlatformManager.getInstance().resume(game);
        assertEquals(View.VISIBLE, button.getVisibility());

        PlatformManager.getInstance().destory(game);
        assertNull(floating(FloatingButton.class));
        assertNull(PlatformManager.getInstance().getMemberInfo());
    }
}
