/*
 * Drives the account-management screens against the backend. In the first test, an account is
 * bound to a Taiwan phone number with an SMS code, and logging in from the success dialog gives
 * back the same user. In the second, a Google sign-in is bound to a newly named account, and the
 * backend then holds one record under both the name and the Google key.
 */
package com.talnora.tc;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.talnora.backend.LoginBackend;
import com.talnora.tc.ui.PageContainer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BindTest extends TcTestSupport {

    @Test
    public void bindAPhoneWithACodeThenLogIn() throws Exception {
        String name = unique("bnd");
        // openAccount creates the account on the backend first, so the bind form has a name and
        // password to match.
        String userId = openAccount(name, "secret1");
        PageContainer page = openLogin();
        View root = page.getWindow().getDecorView();
        root.findViewById(R.id.account_management).performClick();
        idle();
        root.findViewById(R.id.management_phone_email).performClick();
        idle();
        View country = root.findViewById(R.id.bind_country);
        // Clicking repeats until the country list dialog shows an entry, because the list arrives
        // from the backend through the main looper.
        await(() -> country.performClick() && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "澳門 +853") != null);
        // The chosen +886 prefix reaches the stored phone as "886-912345678", the key used for the
        // code and in the assertion.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "台灣 +886");
        type(root, R.id.bind_account, R.id.account, name);
        type(root, R.id.bind_password, R.id.password, "secret1");
        ((TextView) root.findViewById(R.id.bind_phone)).setText("912345678");
        root.findViewById(R.id.verification_btn).performClick();
        await(() -> find(root, "驗證碼已發送") != null);
        // The code is read back from the backend's CODES map, keyed by that prefixed number.
        type(root, R.id.bind_verification, R.id.verification_code, LoginBackend.CODES.get("886-912345678"));
        root.findViewById(R.id.bind_confirm).performClick();
        await(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即登入") != null);
        assertEquals("886-912345678", LoginBackend.BY_NAME.get(name).phone);

        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即登入");
        await(() -> game.loginResult != null);
        // The login that follows the bind must resolve to the account opened at the start.
        assertEquals(userId, game.loginResult.getUserId());
    }

    @Test
    public void bindAGoogleLoginToANewAccount() {
        deviceAccount("bplayer@gmail.com", "com.google");
        String name = unique("tbd");
        PageContainer page = openLogin();
        View root = page.getWindow().getDecorView();
        root.findViewById(R.id.account_management).performClick();
        idle();
        root.findViewById(R.id.management_third).performClick();
        idle();
        root.findViewById(R.id.third_google).performClick();
        // The new account's name and password are typed before confirming, and the Google sign-in
        // then runs in the started hub activity.
        type(root, R.id.third_account_layout, R.id.account, name);
        type(root, R.id.third_password_layout, R.id.password, "secret1");
        root.findViewById(R.id.third_confirm).performClick();
        signInWithGoogle(page);
        await(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "進入遊戲") != null);

        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "進入遊戲");
        assertEquals("efun", game.loginResult.getLoginType());
        assertEquals(LoginBackend.BY_NAME.get(name).userId, game.loginResult.getUserId());
        // The Google id is the e-mail's hash as an unsigned 32-bit number: masking with
        // 0xffffffffL turns a negative int such as -1 into 4294967295.
        assertEquals(LoginBackend.BY_NAME.get(name), LoginBackend.BY_THIRD.get("google:" + Long.toString("bplayer@gmail.com".hashCode() & 0xffffffffL)));
    }
}
