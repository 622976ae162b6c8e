/*
 * Drives the tc account login page as a player would, typing into the login and register forms,
 * tapping confirm, and checking the login result the game received in game.loginResult. Helpers
 * such as openAccount, openLogin, tapHome, type, find, await and unique come from TcTestSupport.
 * The tests cover a wrong then a right password, a register with a mismatched then a matching
 * second password, and an automatic second login followed by logout back to the home page.
 */
package com.talnora.tc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talnora.backend.BackendServer;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.modules.home.HomeFragment;
import com.talnora.tc.ui.PageContainer;

import org.junit.Test;

public class AccountLoginTest extends TcTestSupport {

    /**
     * type takes a container id and the field id inside it; after filling both fields this taps
     * confirm and returns the window's decor view so callers can search it for messages.
     */
    private View logIn(PageContainer page, String name, String password) {
        View root = page.getWindow().getDecorView();
        type(root, R.id.login_account, R.id.account, name);
        type(root, R.id.login_password, R.id.password, password);
        root.findViewById(R.id.login_confirm).performClick();
        return root;
    }

    @Test
    public void accountLoginWithRightAndWrongPassword() throws Exception {
        String name = unique("acc");
        String userId = openAccount(name, "secret1");
        PageContainer page = openLogin();
        tapHome(page, "efun");

        View root = logIn(page, name, "secret9");
        // A wrong password keeps the page up with an error text and leaves loginResult null.
        await(() -> find(root, "密碼錯誤") != null);
        assertNull(game.loginResult);

        logIn(page, name, "secret1");
        await(() -> game.loginResult != null);
        assertEquals("1000", game.loginResult.getCode());
        assertEquals(userId, game.loginResult.getUserId());
        assertEquals("efun", game.loginResult.getLoginType());
        // The icon URL is built from the userid with a "_small.png" suffix.
        assertTrue(game.loginResult.getUserIconUrl().endsWith("/icon/" + userId + "_small.png"));
        assertTrue(page.isFinishing());
        // the login reaches push through TrackUtil.loginEvent: the device token is reported for the player
        await(() -> BackendServer.REQUESTS.stream().anyMatch(r -> r.contains("userIdToken") && r.contains("userId=" + userId)));
    }

    @Test
    public void registerSignsTheNewAccountIn() {
        String name = unique("reg");
        PageContainer page = openLogin();
        tapHome(page, "efun_register");
        View root = page.getWindow().getDecorView();
        type(root, R.id.register_account, R.id.account, name);
        type(root, R.id.register_password, R.id.password, "secret1");
        type(root, R.id.register_password_again, R.id.password, "secret2");
        root.findViewById(R.id.register_confirm).performClick();
        // The mismatch message is found with no await, so it shows before any request goes out.
        assertNotNull(find(root, "兩次輸入的密碼不一致"));

        type(root, R.id.register_password_again, R.id.password, "secret1");
        root.findViewById(R.id.register_confirm).performClick();
        await(() -> find(root, "註冊成功") != null);
        afterToast();
        await(() -> game.loginResult != null);
        assertEquals("1000", game.loginResult.getCode());
        // The registered name is saved as the account.
        assertEquals(name, EfunTwuiEntrance.getAccount(game));
    }

    @Test
    public void autoLoginThenLogout() throws Exception {
        String name = unique("auto");
        String userId = openAccount(name, "secret1");
        PageContainer first = openLogin();
        tapHome(first, "efun");
        logIn(first, name, "secret1");
        await(() -> game.loginResult != null);

        // Cleared so the await below waits for the automatic login, not the earlier one.
        game.loginResult = null;
        // Opening the login page again signs the player in by itself, with no taps.
        openLogin();
        await(() -> game.loginResult != null);
        assertEquals(userId, game.loginResult.getUserId());

        final boolean[] out = {false};
        EfunSDK.getInstance().efunLogout(game, new EfunLogoutEntity(new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                out[0] = true;
            }
        }));
        // The logout listener has already run by the time efunLogout returns.
        assertTrue(out[0]);
        // Logout leaves an empty login type, and the next login page shows its home fragment.
        assertEquals("", EfunTwuiEntrance.getLoginType(game));
        PageContainer afterLogout = openLogin();
        assertTrue(afterLogout.getSupportFragmentManager().findFragmentByTag(HomeFragment.FLAG).isVisible());
    }
}
