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

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

public class MemberPageTest extends PlatformTestSupport {

    @Test
    public void memberPageShowsTheMemberAndBindsAPhoneWithACode() {
        startPlatform("30001");
        final AtomicBoolean closed = new AtomicBoolean();
        PlatformManager.getInstance().startPersionPage(game, new OnEfunPageCloseCallBack() {
            @Override
            public void callBack() {
                closed.set(true);
            }
        });
        final PlatformActivity page = openStartedPage();
        await(() -> "100".equals(text(page, R.id.person_platform_point)));
        assertEquals("30001", text(page, R.id.person_uid));
        assertEquals("玩家30001", text(page, R.id.person_nick_name));

        // an empty phone number: no code is sent
        int requests = BackendServer.REQUESTS.size();
        page.findViewById(R.id.person_btn_phone_get_vcode).performClick();
        assertEquals(page.getString(R.string.m_twpf_toast_empty_phone), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, BackendServer.REQUESTS.size());

        ((TextView) page.findViewById(R.id.person_ed_phone)).setText("912345678");
        page.findViewById(R.id.person_btn_phone_get_vcode).performClick();
        await(() -> PlatformBackend.CODES.containsKey("886-912345678"));
        // a wrong code: the server's message, not bound
        ((TextView) page.findViewById(R.id.person_ed_phone_vcode)).setText("x" + PlatformBackend.CODES.get("886-912345678"));
        page.findViewById(R.id.person_btn_phone_confirm_bind).performClick();
        await(() -> "驗證碼錯誤".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.person_bind_phone_body).getVisibility());
        ((TextView) page.findViewById(R.id.person_ed_phone_vcode)).setText(PlatformBackend.CODES.get("886-912345678"));
        page.findViewById(R.id.person_btn_phone_confirm_bind).performClick();

        await(() -> page.findViewById(R.id.person_has_single_bind_phone_body).getVisibility() == View.VISIBLE);
        assertEquals("912345678", text(page, R.id.person_has_bind_phone_1));
        assertTrue(PlatformManager.getInstance().getMemberInfo().getResult().getUserInfo().getPhoneInfo().isIsAuthPhone());
        assertNull(PlatformBackend.CODES.get("886-912345678"));

        page.findViewById(R.id.sub_close).performClick();
        pageController.destroy();
        assertTrue(closed.get());
    }

    static String text(PlatformActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
