/*
 * End-to-end test of a device (mac) player's member page. A purchase of 30 is delivered first,
 * then the player binds an account name and password, then binds a phone through an SMS code.
 * Finally the same account logs in on the login server, and the phone-binding check must report
 * BOUND. Along the way it checks three things: an empty phone sends no request, a wrong code keeps
 * the form open with the server's message, and the used code is removed. Closing the page must run
 * its close callback. The static text helper is shared by other tests.
 */
package com.meldaro.twplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.entrance.impl.OnEfunPageCloseCallBack;
import com.talnora.backend.BackendServer;
import com.talnora.backend.PlatformBackend;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.interfaces.feature.login.impl.EfunLoginTW;
import com.talnora.platform.login.comm.execute.EfunUserLoginCmd;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.entrance.entity.EfunBindEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class MemberPageTest extends PlatformTestSupport {

    @Test
    public void deviceMemberBindsAnAccountAndAPhoneThatTheLoginServerKnows() {
        final String uid = startPlatform("mac");
        // the player was delivered a purchase of 30 by the pay server
        Map<String, String> order = new HashMap<String, String>();
        for (String key : new String[]{"userId", "gameCode", "serverCode", "roleId", "productId", "purchaseToken", "payMoney"}) {
            // Each field is its key followed by the uid, except userId, which is the uid, and
            // payMoney, which is 30. For uid 7, roleId is roleId7.
            order.put(key, key.equals("userId") ? uid : key.equals("payMoney") ? "30" : key + uid);
        }
        // Posted to the pay URL before the page opens, so the points already exist when the member
        // page loads them.
        HttpRequest.post(EfunResConfiguration.getEfunPayPreferredUrl(game) + "googlePay_deliver.shtml", order);
        final AtomicBoolean closed = new AtomicBoolean();
        // Opens the member page directly so that the close callback can be observed at the end.
        PlatformManager.getInstance().startPersionPage(game, new OnEfunPageCloseCallBack() {
            @Override
            public void callBack() {
                closed.set(true);
            }
        });
        final PlatformActivity page = openStartedPage();
        // a device player: the page to bind an account
        assertEquals(uid, text(page, R.id.person_uid));
        // Account name built from the uid, and reused later for the login on the login server.
        String name = "pf" + uid;
        ((TextView) page.findViewById(R.id.person_ed_userName)).setText(name);
        ((TextView) page.findViewById(R.id.person_ed_pwd)).setText("secret1");
        page.findViewById(R.id.person_mac_btn_confirm_bind_efun).performClick();
        // bound: the member's own page, with the points of what was paid
        await(() -> "30".equals(text(page, R.id.person_platform_point)));
        assertEquals("玩家" + uid, text(page, R.id.person_nick_name));

        // an empty phone number: no code is sent
        int requests = BackendServer.REQUESTS.size();
        page.findViewById(R.id.person_btn_phone_get_vcode).performClick();
        assertEquals(page.getString(R.string.m_twpf_toast_empty_phone), ShadowToast.getTextOfLatestToast());
        // An unchanged request count proves the empty phone never reached the server.
        assertEquals(requests, BackendServer.REQUESTS.size());

        ((TextView) page.findViewById(R.id.person_ed_phone)).setText("912345678");
        page.findViewById(R.id.person_btn_phone_get_vcode).performClick();
        // The backend keys codes by area code 886, a dash and the number.
        await(() -> PlatformBackend.CODES.containsKey("886-912345678"));
        // a wrong code: the server's message, not bound
        ((TextView) page.findViewById(R.id.person_ed_phone_vcode)).setText("x" + PlatformBackend.CODES.get("886-912345678"));
        // An x prefix makes the code wrong.
        page.findViewById(R.id.person_btn_phone_confirm_bind).performClick();
        await(() -> "驗證碼錯誤".equals(ShadowToast.getTextOfLatestToast()));
        // A failed check keeps the bind form visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.person_bind_phone_body).getVisibility());
        ((TextView) page.findViewById(R.id.person_ed_phone_vcode)).setText(PlatformBackend.CODES.get("886-912345678"));
        page.findViewById(R.id.person_btn_phone_confirm_bind).performClick();

        // A successful bind switches to the body that shows one bound phone.
        await(() -> page.findViewById(R.id.person_has_single_bind_phone_body).getVisibility() == View.VISIBLE);
        assertEquals("912345678", text(page, R.id.person_has_bind_phone_1));
        assertTrue(PlatformManager.getInstance().getMemberInfo().getResult().getUserInfo().getPhoneInfo().isIsAuthPhone());
        // The code is removed once it has been used to bind.
        assertNull(PlatformBackend.CODES.get("886-912345678"));

        // the login server's player: logs in with the account, and the phone check sees the phone
        final String[] login = new String[1];
        // Logs in with the bound name and password through the login command, run asynchronously.
        EfunUserLoginCmd cmd = new EfunUserLoginCmd(game, name, "secret1", "", "");
        cmd.setPreferredUrl(EfunResConfiguration.getLoginPreferredUrl(game));
        // Until the response arrives, login[0] is null, so the contains check below throws and
        // await retries.
        cmd.setCallback(c -> login[0] = c.getResponse());
        EfunCommandExecute.getInstance().asynExecute(game, cmd);
        await(() -> login[0].contains("\"userid\":\"" + uid + "\""));
        final int[] state = {0};
        // Checks the phone-binding state for the uid on server 1 with role r followed by the uid.
        // The callback stores the state it receives.
        new EfunLoginTW().bindPhone(game, new EfunBindEntity(EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE, uid, "1", "r" + uid,
                (s, msg) -> state[0] = s));
        await(() -> state[0] == EfunBindCallback.BOUND);

        // Closing and then destroying the page must fire the close callback.
        page.findViewById(R.id.sub_close).performClick();
        pageController.destroy();
        assertTrue(closed.get());
    }

    /**
     * Throws if the id is missing or is not a TextView, which await treats as not yet ready.
     */
    static String text(PlatformActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
