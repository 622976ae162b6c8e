/*
 * Checks that the member-center dialog reports back through the game's callback after a Google
 * login. Pressing Back on it gives a cancel and keeps the login type. Tapping the logout entry in
 * a second dialog gives a logout and empties the login type.
 */
package com.talnora.tc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.ui.PageContainer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class AccountManagerTest extends TcTestSupport {

    /**
     * Callback types in arrival order: index 0 holds the first dialog's result and index 1 the
     * second's.
     */
    private final List<Integer> finished = new ArrayList<Integer>();

    private Dialog openAccountManager() {
        EfunSDK.getInstance().efunMemberCenter(game, new EfunMemberCenterEntity("", "s1", "server", "r1", "role", "10", "0", null,
                new EfunMemberCenterCallback() {
                    @Override
                    public void onProcessFinished(int type, Object obj) {
                        // Each dialog adds exactly one entry, so the indexes read below line up
                        // with the dialogs opened.
                        finished.add(type);
                    }
                }));
        idle();
        // Idling first lets the dialog be shown, so the latest dialog Robolectric recorded is this
        // one.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void logoutAndCancelReachTheGame() {
        deviceAccount("mplayer@gmail.com", "com.google");
        PageContainer page = openLogin();
        tapHome(page, "google");
        signInWithGoogle(page);
        await(() -> game.loginResult != null);

        Dialog manager = openAccountManager();
        // Back is sent straight to the dialog's key handler, with no window in between.
        manager.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(EfunMemberCenterCallback.TYPE_CANCEL, (int) finished.get(0));
        assertEquals("google", EfunTwuiEntrance.getLoginType(game));

        tap(openAccountManager().getWindow().getDecorView(), "登出");
        assertEquals(EfunMemberCenterCallback.TYPE_LOGOUT, (int) finished.get(1));
        assertTrue(EfunTwuiEntrance.getLoginType(game).isEmpty());
    }
}
