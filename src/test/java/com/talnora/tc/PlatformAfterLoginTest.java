/*
 * Tests flows that start after a device login made through TcTestSupport's login screen. The first
 * test checks the customer-service page: the player data in its URL, how its web view handles
 * links, and a role name that is missing. The second test shows the platform, waits for member
 * info, and checks that binding a phone opens the person page, whose closing is reported to the
 * bind callback. logInWithDevice returns the logged-in user id that both tests pass to the SDK.
 */
package com.talnora.tc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.meldaro.twplatform.PlatformActivity;
import com.meldaro.twplatform.entrance.PlatformManager;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.tc.service.EfunCustomerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PlatformAfterLoginTest extends TcTestSupport {

    private String logInWithDevice() {
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapHome(openLogin(), "mac");
        await(() -> game.loginResult != null);
        return game.loginResult.getUserId();
    }

    @Test
    public void customerServicePageCarriesThePlayer() {
        String uid = logInWithDevice();
        // The URL assertions below expect the role name and viplvl=3 to come from these arguments.
        EfunSDK.getInstance().efunCustomerService(game, new EfunCustomerServiceEntity(uid, "s1", "server", "r1", "勇者", "10", "3", ""));
        // The customer-service call starts an activity, and this intent should name
        // EfunCustomerService.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(EfunCustomerService.class.getName(), started.getComponent().getClassName());

        // The page is built from the started intent, so it receives the same extras.
        EfunCustomerService page = Robolectric.buildActivity(EfunCustomerService.class, started).setup().get();
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.cs_frame_layout)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // The base is the local loopback backend, and the sign value is only checked for being
        // present.
        assertTrue(url, url.startsWith("http://127.0.0.1:" ) && url.contains("cs_gameService.shtml?fromType=app&uid=" + uid + "&sign="));
        // The role name appears percent-encoded as UTF-8 bytes.
        assertTrue(url, url.contains("&loginType=mac&roleName=%E5%8B%87%E8%80%85&viplvl=3"));

        // a link on the support site stays in the page; one to another site goes to the browser, away from the JS interface
        WebViewClient client = shadowOf(web).getWebViewClient();
        // This link shares the page's base URL, which puts it on the support site itself.
        String faq = url.substring(0, url.indexOf("cs_gameService")) + "faq.shtml";
        client.shouldOverrideUrlLoading(web, faq);
        assertEquals(faq, shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "https://example.org/news");
        assertEquals(faq, shadowOf(web).getLastLoadedUrl());
        // The outside link does not load in the web view; instead the page starts an intent
        // carrying that URL.
        assertEquals("https://example.org/news", shadowOf(page).getNextStartedActivity().getDataString());

        // a game that gives no role name still gets the page
        EfunSDK.getInstance().efunCustomerService(game, new EfunCustomerServiceEntity(uid, "s1", "server", "r1", null, "10", "3", ""));
        page = Robolectric.buildActivity(EfunCustomerService.class, shadowOf(game).getNextStartedActivity()).setup().get();
        web = (WebView) ((FrameLayout) page.findViewById(R.id.cs_frame_layout)).getChildAt(0);
        // A null role name gives an empty roleName parameter, and the page still loads.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("&roleName=&viplvl=3"));
    }

    @Test
    public void platformShownAfterLoginAndBindPhoneOpensTheMemberPage() {
        String uid = logInWithDevice();
        EfunSDK.getInstance().efunShowPlatform(game, new EfunPlatformEntity(uid, "s1", "r1", "勇者", "10", "", true, 0.5f));
        // Member info arrives asynchronously after the platform is shown.
        await(() -> PlatformManager.getInstance().getMemberInfo() != null);
        assertNotNull(PlatformManager.getInstance().getMemberInfo());

        // A one-slot array lets the anonymous callback write a result the test can read.
        final int[] result = {0};
        EfunSDK.getInstance().efunBindPhone(game, new EfunBindEntity(EfunBindEntity.EfunBindingType.BIND_PHONE, uid, "s1", "r1",
                new EfunBindCallback() {
                    @Override
                    public void onBindResult(int state, String msg) {
                        result[0] = state;
                    }
                }));
        Intent person = shadowOf(game).getNextStartedActivity();
        assertEquals(PlatformActivity.PAGE_PERSON, person.getStringExtra("platform_page"));
        ActivityController<PlatformActivity> page = Robolectric.buildActivity(PlatformActivity.class, person).setup();
        // Finishing and destroying the page should report VIEW_CLOSED to the bind callback.
        page.get().finish();
        page.pause().stop().destroy();
        assertEquals(EfunBindCallback.VIEW_CLOSED, result[0]);
        // Tears down the platform shown earlier in this test.
        EfunSDK.getInstance().efunDestroyPlatform(game);
    }
}
