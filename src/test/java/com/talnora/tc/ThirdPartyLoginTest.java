/*
 * Logs in through each third-party route on the home page and checks what the game receives.
 * Google and Facebook use accounts placed on the device, Baha completes through a redirect URL
 * given to its WebView, and the device route needs only the storage permission.
 */
package com.talnora.tc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.webkit.WebView;

import com.facebook.efun.EfunFacebookProxy;
import com.talnora.tc.ui.PageContainer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ThirdPartyLoginTest extends TcTestSupport {

    @Test
    public void googleLogin() {
        deviceAccount("gplayer@gmail.com", "com.google");
        PageContainer page = openLogin();
        tapHome(page, "google");
        signInWithGoogle(page);
        await(() -> game.loginResult != null);
        assertEquals("1000", game.loginResult.getCode());
        assertEquals("google", game.loginResult.getLoginType());
        // The third-party id is the e-mail's hash read as unsigned: for a hash of -2, the mask
        // gives 4294967294.
        assertEquals(Long.toString("gplayer@gmail.com".hashCode() & 0xffffffffL), game.loginResult.getThirdPlateId());
    }

    @Test
    public void facebookLogin() {
        // The Facebook proxy signs in with whichever device account has its type, so no sign-in
        // screen is played.
        deviceAccount("FB Player", EfunFacebookProxy.ACCOUNT_TYPE);
        PageContainer page = openLogin();
        tapHome(page, "fb");
        await(() -> game.loginResult != null);
        assertEquals("fb", game.loginResult.getLoginType());
        String fbId = game.loginResult.getThirdPlateId();
        // The icon URL is built from the returned Facebook id at a fixed 96 by 96 size.
        assertEquals("https://graph.facebook.com/" + fbId + "/picture?width=96&height=96", game.loginResult.getUserIconUrl());
    }

    @Test
    public void bahaLogin() {
        PageContainer page = openLogin();
        tapHome(page, "baha");
        // The Baha route shows a dialog whose content view has the WebView as its first child.
        WebView web = (WebView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The query part of the redirect is JSON: code 1000 marks success, and bahaencodeid
        // becomes the third-party id.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://127.0.0.1/baha?{\"code\":\"1000\",\"message\":\"ok\",\"data\":{\"bahaencodeid\":\"bh42\"}}");
        await(() -> game.loginResult != null);
        assertEquals("baha", game.loginResult.getLoginType());
        assertEquals("bh42", game.loginResult.getThirdPlateId());
    }

    @Test
    public void deviceLogin() {
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PageContainer page = openLogin();
        tapHome(page, "mac");
        await(() -> game.loginResult != null);
        assertEquals("mac", game.loginResult.getLoginType());
        // A device login gets a non-empty user id, with no account typed in.
        assertFalse(game.loginResult.getUserId().isEmpty());
    }
}
