/*
 * Runs the example game through a login and prints what the SDK showed, sent and logged, without
 * asserting anything. It grants storage permission, opens the login, taps the home option tagged
 * mac and waits for the login result. It then enters a role, which triggers the ranking upload,
 * and waits until the SDK log shows that upload's answer. Last, it prints every backend request,
 * the SDK's answer log lines, any toasts and the next started activity.
 */
package com.talnora.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.talnora.backend.BackendServer;
import com.talnora.tc.TcTestSupport;
import com.talnora.tc.ui.PageContainer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the example game under Robolectric with the backend stand-in running, logs in as a player
 * would (terms agreed, device login) and prints what the SDK showed and handed back.
 * Not a test: mvn -B test -Dtest=ExampleGameRunner
 */
public class ExampleGameRunner extends TcTestSupport {

    @Test
    public void run() throws Exception {
        System.out.println("== game started, EfunSDK initialised");
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PageContainer page = openLogin();
        System.out.println("== login shows the terms, then " + page.getClass().getSimpleName());
        tapHome(page, "mac");
        await(() -> game.loginResult != null);
        System.out.println("== login handed back: code " + game.loginResult.getCode() + ", " + game.loginResult.getLoginType()
                + " player " + game.loginResult.getUserId() + ", sign " + game.loginResult.getSign());
        // Idled so that any dialog the SDK opens after login exists before the check below.
        idle();
        System.out.println("== then shows " + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().getClass().getSimpleName() : "nothing more"));

        String userId = "" + game.loginResult.getUserId();
        game.enterGame(userId, "s1", "天空之城", "r1", "勇者", "12", "3400");
        // enterGame takes no callback, so the wait is on the log line the SDK writes when the
        // upload's answer arrives.
        await(() -> logged("fb数据上报返回值"));

        System.out.println("== backend requests");
        for (String request : BackendServer.REQUESTS) {
            System.out.println("  " + request);
        }
        System.out.println("== SDK log (answers)");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Keeps only lines from efun-tagged loggers whose message contains the answer marker
            // text.
            if (item.tag.startsWith("efun") && item.msg != null && item.msg.contains("返回")) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
        System.out.println("== shown: toasts " + ShadowToast.shownToastCount()
                + (ShadowToast.shownToastCount() > 0 ? " (last: " + ShadowToast.getTextOfLatestToast() + ")" : ""));
        Intent started = shadowOf(game).getNextStartedActivity();
        System.out.println("== started activity: " + (started == null ? "none" : started.getComponent().getShortClassName()));
    }

    /**
     * True once any log line so far contains the text; lines with a null message are skipped.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
