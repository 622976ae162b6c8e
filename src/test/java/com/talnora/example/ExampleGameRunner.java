package com.talnora.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.talnora.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the example game under Robolectric with the backend stand-in running and prints what the SDK
 * showed and handed back. Not a test: mvn -B test -Dtest=ExampleGameRunner
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGameActivity.Game.class)
public class ExampleGameRunner {

    @Test
    public void run() throws Exception {
        BackendServer.start();
        ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        System.out.println("== game started, EfunSDK initialised");

        game.get().login();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        System.out.println("== login shows " + (shown != null && shown.isShowing() ? shown.getClass().getSimpleName()
                : shadowOf(game.get()).peekNextStartedActivity().getComponent().getShortClassName()));

        game.get().enterGame("10086", "s1", "天空之城", "r1", "勇者", "12", "3400");
        waitFor("fb数据上报返回值");
        shadowOf(Looper.getMainLooper()).idle();

        game.pause().stop().destroy();

        System.out.println("== backend requests");
        for (String request : BackendServer.REQUESTS) {
            System.out.println("  " + request);
        }
        System.out.println("== SDK log");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith("efun")) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
        System.out.println("== shown: toasts " + ShadowToast.shownToastCount()
                + (ShadowToast.shownToastCount() > 0 ? " (last: " + ShadowToast.getTextOfLatestToast() + ")" : ""));
        Intent started = shadowOf(game.get()).getNextStartedActivity();
        System.out.println("== started activity: " + (started == null ? "none" : started.getComponent()));
    }

    private static void waitFor(String logText) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg != null && item.msg.contains(logText)) {
                    return;
                }
            }
            Thread.sleep(100);
        }
        System.out.println("== no answer from the backend within 10 s");
    }
}
