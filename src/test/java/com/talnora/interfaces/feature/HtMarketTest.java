/*
 * Tests HT-market features started through EfunSDK, using only the game activity's shadows and no
 * backend. The tests check dialogs, the intents the activity starts, and results delivered through
 * onActivityResult. They cover the review prompt and its store intent, map and location results,
 * and the three kinds of web page entity.
 */
package com.talnora.interfaces.feature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talnora.interfaces.feature.lbs.EfunLbs;
import com.talnora.os.sdk.google.WebClient;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.callback.OnCommentViewListener;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.tc.callback.EfunLocationRequestCallback;
import com.talnora.tc.callback.EfunMapCallback;
import com.talnora.tc.entity.EfunMapEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Features of this build's market (HT), started from EfunSDK. */
@RunWith(RobolectricTestRunner.class)
public class HtMarketTest {

    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Only init is called here; unlike PushTest, no BackendServer is started and onCreate
        // isn't run.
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

        // The prompt is titled with the role name from the entity.
        EfunSDK.getInstance().efunShowCommentView(game, entity);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("勇者", String.valueOf(shadowOf(prompt).getTitle()));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the store intent, the onClose call and the counter write
        // take effect before they are checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(game).getNextStartedActivity();
        // Positive opens the store page built from the game's package name.
        assertEquals("market://details?id=" + game.getPackageName(), store.getDataString());
        assertEquals("[closed]", closed.toString());
        // The counter is read from the "efun_app_comment" preferences with a default of 0, so 1
        // means one recorded prompt.
        assertEquals(1, game.getSharedPreferences("efun_app_comment", Context.MODE_PRIVATE).getInt("task_count", 0));
    }

    @Test
    public void mapClosedAndLocationCheckedComeBackThroughTheGamesActivityResults() {
        final List<String> seen = new ArrayList<String>();
        EfunSDK.getInstance().efunShowMap(game, EfunMapEntity.getShowMapEntity(new EfunMapCallback() {
            @Override
            public void onMapClosed() {
                seen.add("map closed");
            }
        }));
        // The map reports closing when a result arrives with REQUEST_START_MAP.
        EfunSDK.getInstance().onActivityResult(game, EfunLbs.REQUEST_START_MAP, Activity.RESULT_OK, null);
        EfunSDK.getInstance().efunLocationRequest(game, EfunMapEntity.getLocationRequestEntity(new EfunLocationRequestCallback() {
            @Override
            public void onSuccess() {
                seen.add("located");
            }

            @Override
            public void onFailed() {
                seen.add("not located");
            }
        }));
        // RESULT_OK gives onSuccess and RESULT_CANCELED gives onFailed.
        EfunSDK.getInstance().onActivityResult(game, EfunLbs.REQUEST_LOCATION, Activity.RESULT_OK, null);
        EfunSDK.getInstance().onActivityResult(game, EfunLbs.REQUEST_LOCATION, Activity.RESULT_CANCELED, null);
        // This result adds nothing, as the three-entry list asserted below shows.
        EfunSDK.getInstance().onActivityResult(game, EfunLbs.REQUEST_START_MAP + 1, Activity.RESULT_OK, null);

        assertEquals("[map closed, located, not located]", seen.toString());
    }

    @Test
    public void webPageInWebClientReviewPromptAndNotice() {
        final List<String> finished = new ArrayList<String>();
        EfunWebviewCallback callback = new EfunWebviewCallback() {
            @Override
            public void onFinish() {
                finished.add("done");
            }
        };
        EfunSDK.getInstance().efunOpenWebView(game, EfunWebPageEntity.getWebPageEntityWithUrl("https://www.gamesite.example/news", callback));
        Intent page = shadowOf(game).getNextStartedActivity();
        // A URL entity starts WebClient with the URL in the "activityUrl" extra.
        assertEquals(WebClient.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.gamesite.example/news", page.getStringExtra("activityUrl"));

        // The comment-page entity shows the same prompt titled with the role name; here it is
        // declined with the negative button.
        EfunSDK.getInstance().efunOpenWebView(game, EfunWebPageEntity.getAppCommentEntity("r1", "勇者", "s1", "30", callback));
        assertEquals("勇者", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        EfunWebPageEntity notice = EfunWebPageEntity.getAnnounceEntity(callback);
        // The notice opens as a dialog sized by the given width and height ratios; it is closed by
        // dismissing it.
        notice.setScreenRatio(0.8f, 0.8f);
        EfunSDK.getInstance().efunOpenWebView(game, notice);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly two onFinish calls are expected across the three pages opened with this
        // callback.
        assertEquals("[done, done]", finished.toString());
    }
}
