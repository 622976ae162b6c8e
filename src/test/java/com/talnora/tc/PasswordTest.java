/*
 * Exercises the two password paths against the backend. A forgotten password is reset with a code
 * sent to the account's phone. A known password is changed from account management. Each path ends
 * by logging the game in, and the backend's stored password holds the new one.
 */
package com.talnora.tc;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.talnora.backend.LoginBackend;
import com.talnora.tc.ui.PageContainer;

import org.junit.Test;

public class PasswordTest extends TcTestSupport {

    @Test
    public void forgottenPasswordResetWithACode() throws Exception {
        String name = unique("lost");
        String userId = openAccount(name, "secret1");
        // The phone is set directly on the backend record, because retrieval needs a bound phone
        // to send its code to.
        LoginBackend.BY_NAME.get(name).phone = "886-900000001";
        PageContainer page = openLogin();
        tapHome(page, "efun");
        View root = page.getWindow().getDecorView();
        type(root, R.id.login_account, R.id.account, name);
        tap(root, "忘記密碼？");
        root.findViewById(R.id.retrieve_next_step).performClick();
        // The next step is asynchronous, so the test waits until the confirm button exists before
        // using the form.
        await(() -> root.findViewById(R.id.retrieve_confirm) != null);

        root.findViewById(R.id.verification_btn).performClick();
        // The backend files this code under the account name plus ":1", and the test reads it from
        // there.
        await(() -> LoginBackend.CODES.containsKey(name + ":1"));
        type(root, R.id.retrieve_verification, R.id.verification_code, LoginBackend.CODES.get(name + ":1"));
        type(root, R.id.retrieve_password, R.id.password, "newpass1");
        type(root, R.id.retrieve_password_again, R.id.password, "newpass1");
        root.findViewById(R.id.retrieve_confirm).performClick();
        await(() -> find(root, "密碼重設成功") != null);
        // The login happens only after the success toast's time has passed, so the looper is
        // advanced past it before waiting.
        afterToast();
        await(() -> game.loginResult != null);
        assertEquals(userId, game.loginResult.getUserId());
        assertEquals("newpass1", LoginBackend.BY_NAME.get(name).password);
    }

    @Test
    public void changePasswordFromAccountManagement() throws Exception {
        String name = unique("chg");
        openAccount(name, "secret1");
        PageContainer page = openLogin();
        View root = page.getWindow().getDecorView();
        root.findViewById(R.id.account_management).performClick();
        idle();
        root.findViewById(R.id.change_password).performClick();
        idle();
        type(root, R.id.change_account, R.id.account, name);
        type(root, R.id.change_password_old, R.id.password, "secret1");
        type(root, R.id.change_password_new, R.id.password, "secret2");
        type(root, R.id.change_password_again, R.id.password, "secret2");
        root.findViewById(R.id.change_confirm).performClick();
        await(() -> find(root, "密碼修改成功") != null);
        afterToast();
        await(() -> game.loginResult != null);
        // 1000 is the success code the game receives here, as in the other login tests.
        assertEquals("1000", game.loginResult.getCode());
        assertEquals("secret2", LoginBackend.BY_NAME.get(name).password);
    }
}
