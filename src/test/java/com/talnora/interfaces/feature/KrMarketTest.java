package com.talnora.interfaces.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.naver.glink.android.sdk.Glink;
import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.interfaces.feature.cafe.CafeConfig;
import com.talnora.interfaces.feature.cafe.EfunCafeFactory;
import com.talnora.interfaces.feature.cafe.IEfunCafe;
import com.talnora.interfaces.feature.exit.EfunExitConfig;
import com.talnora.interfaces.feature.exit.EfunExitFactory;
import com.talnora.interfaces.feature.exit.IEfunExit;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunCafeType;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The KR market's impls, made as their factories make them when efun_market_code is KR. */
@RunWith(RobolectricTestRunner.class)
public class KrMarketTest {

    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void exitDialogHandsTheChoiceToTheGame() {
        final List<String> choices = new ArrayList<String>();
        EfunGameExitListener listener = new EfunGameExitListener() {
            @Override
            public void onExit() {
                choices.add("exit");
            }

            @Override
            public void onCancel() {
                choices.add("cancel");
            }
        };
        IEfunExit exit = (IEfunExit) EfunExitFactory.getInstance().invoke(EfunExitConfig.getEfunExitClassName("KR"));

        exit.efunExit(game, listener);
        click(AlertDialog.BUTTON_NEGATIVE);
        exit.efunExit(game, listener);
        click(AlertDialog.BUTTON_POSITIVE);

        assertEquals("[cancel, exit]", choices.toString());
        // this build is HT, which has no exit dialog
        try {
            EfunSDK.getInstance().efunExit(game, listener);
            fail("HT has no exit dialog");
        } catch (RuntimeException expected) {
            assertEquals("配置有误！！", expected.getMessage());
        }
    }

    @Test
    public void cafeOpensHomeAndWritesWithTheSharedFile() {
        IEfunCafe cafe = (IEfunCafe) EfunCafeFactory.getInstance().invoke(CafeConfig.getCafeClassName("KR"));

        cafe.cafeHome(game, new EfunCafeEntity(EfunCafeType.EFUN_CAFE_HOME, "r1", "", ""));
        assertTrue(Glink.isShowGlink(game));
        assertEquals("cafe 28290504 home", title());
        // the widget's screenshot button starts a post
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("cafe 28290504 write", title());

        cafe.cafeHome(game, new EfunCafeEntity(EfunCafeType.EFUN_CAFE_VIDEO, "r1", "/sdcard/clip.mp4", "http://img/a.png"));
        assertTrue(message(), message().endsWith("video: /sdcard/clip.mp4"));
        cafe.cafeHome(game, new EfunCafeEntity(EfunCafeType.EFUN_CAFE_IMAGE, "r1", "/sdcard/clip.mp4", "http://img/a.png"));
        assertTrue(message(), message().endsWith("image: http://img/a.png"));
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    private static String message() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
