/*
 * Checks which Adjust events the SDK records for a first login and for later automatic logins. A
 * login through the account form records the registration token. logInAgainAfter then moves the
 * stored first-login time back by some hours and logs in again. The next-day token appears only at
 * 25 hours, not at 23, and not again at 26.
 */
package com.talnora.ads;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.talnora.core.db.EfunDatabase;
import com.talnora.tc.R;
import com.talnora.tc.TcTestSupport;
import com.talnora.tc.ui.PageContainer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The player's logins through EfunSDK tell Adjust of the registration, and of a login on the next day once. */
public class NextDayLoginTest extends TcTestSupport {

    /**
     * Milliseconds in one hour, held as a long so hours * HOUR cannot overflow int.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    private static String adjustTokens() {
        List<String> tokens = new ArrayList<String>();
        for (AdjustEvent event : Adjust.TRACKED) {
            tokens.add(event.getEventToken());
        }
        // Joined with List.toString, so assertions compare strings such as "[a, b]" in the order
        // the events were recorded.
        return tokens.toString();
    }

    /** The first login was that many hours ago; the player logs in again (automatically). */
    private void logInAgainAfter(long hours) {
        // Sets the first-login time the SDK reads so that exactly the given hours have passed; 25
        // gives a time 90,000,000 ms before now.
        EfunDatabase.saveSimpleInfo(game, "efun_game_adjust", "adjust_nextdaylogin_time", System.currentTimeMillis() - hours * HOUR);
        // Cleared so the wait below sees only this login's answer.
        game.loginResult = null;
        openLogin();
        await(() -> game.loginResult != null);
    }

    @Test
    public void nextDayLoginIsTrackedOnceBetween24And48Hours() throws Exception {
        String name = unique("day");
        openAccount(name, "secret1");
        // Cleared after the account is created, so only tokens from the logins below are compared.
        Adjust.TRACKED.clear();
        PageContainer page = openLogin();
        tapHome(page, "efun");
        View root = page.getWindow().getDecorView();
        type(root, R.id.login_account, R.id.account, name);
        type(root, R.id.login_password, R.id.password, "secret1");
        root.findViewById(R.id.login_confirm).performClick();
        await(() -> game.loginResult != null);
        assertEquals("[r3g1s7]", adjustTokens());

        logInAgainAfter(23);
        assertEquals("[r3g1s7]", adjustTokens());
        logInAgainAfter(25);
        assertEquals("[r3g1s7, n3xtd1]", adjustTokens());
        logInAgainAfter(26);
        assertEquals("[r3g1s7, n3xtd1]", adjustTokens());
    }
}
