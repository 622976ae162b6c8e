package com.talnora.interfaces.feature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talnora.sdk.callback.OnCommentViewListener;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Features of this build's market (HT), started from EfunSDK. */
@RunWith(RobolectricTestRunner.class)
public class HtMarketTest {

    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        EfunSDK.getInstance().init(game);
    }

    @Test
    public void reviewPromptCountsOpensTheStoreAndTellsTheGameItClosed() {
        final List<String> closed = new ArrayList<String>();
        EfunAppCommentEntity entity = new EfunAppCommentEntity("r1", "勇者", "s1", "30");
        entity.setOnCommentViewListener(new OnCommentViewListener() {
            @Override
            public void onClose() {
                closed.add("closed");
            }
        });

        EfunSDK.getInstance().efunShowCommentView(game, entity);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("勇者", String.valueOf(shadowOf(prompt).getTitle()));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals("market://details?id=" + game.getPackageName(), store.getDataString());
        assertEquals("[closed]", closed.toString());
        assertEquals(1, game.getSharedPreferences("efun_app_comment", Context.MODE_PRIVATE).getInt("task_count", 0));
    }
}
