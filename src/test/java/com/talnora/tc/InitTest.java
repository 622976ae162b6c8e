/*
 * Covers what the game does before and at login. It checks the terms URL, dynamic domains and home
 * icon switches fetched at start, and that declining the terms ends login with code 1101. An
 * enabled notice shows its announcement ahead of the terms. A device that needs activation gets
 * past it by fetching and confirming a code. Tests that change the static backend switches restart
 * the game so the new values are fetched, and they restore the switches in finally blocks.
 */
package com.talnora.tc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import com.talnora.backend.CoreBackend;
import com.talnora.backend.LoginBackend;
import com.talnora.backend.TcBackend;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.example.ExampleGameActivity;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.talnora.tc.managers.ActivationHelper;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.modules.announcement.AnnouncementDialog;
import com.talnora.tc.modules.home.HomeViewManager;
import com.talnora.tc.ui.PageContainer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class InitTest extends TcTestSupport {

    /** The game's next start: a new process, with no cached switches and domains. */
    private void restartGame() {
        // Clearing the cached switches makes the new activity fetch them again rather than reuse
        // the first start's.
        EfunSwitchHelper.cleanUnifySwitch(game);
        CoreBackend.version++;
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
    }

    @Test
    public void initKeepsDomainsAndSwitchesAndTheTermsGateTheLogin() {
        await(() -> !DataHelper.getProtocolUrl(game).isEmpty());
        await(() -> EfunDynamicUrl.getUrlBean(game) != null);
        // The icon order comes from the switches fetched at start, with the device login first.
        assertEquals("mac", HomeViewManager.getIconButtons(game)[0]);

        game.login();
        idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意");
        // The second tap goes to whichever dialog is latest after the first. Only then does the
        // game get code 1101 and start no login page.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意");
        assertEquals("1101", game.loginResult.getCode());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void announcementComesBeforeTheTerms() {
        await(() -> !DataHelper.getProtocolUrl(game).isEmpty()); // the first start's switches are in
        // Code 1000 turns the notice on and gives it a URL, so the restarted game has an
        // announcement URL to wait for.
        LoginBackend.SWITCHES.put("notice", "{'code':'1000','gameUrl':'https://www.gamesite.example/notice'}");
        try {
            restartGame();
            await(() -> !DataHelper.getAnnouncementUrl(game).isEmpty());
        } finally {
            // The backend maps are static and shared by every test, so the notice is switched off
            // again even when the wait fails.
            LoginBackend.SWITCHES.put("notice", "{'code':'1001'}");
        }
        game.login();
        idle();
        Dialog announcement = ShadowDialog.getLatestDialog();
        assertTrue(announcement instanceof AnnouncementDialog);
        // While the announcement is up, no login page has started yet.
        assertNull(shadowOf(game).getNextStartedActivity());
        announcement.cancel();
        idle();
        // Cancelling the announcement brings up the terms, and agreeing starts the login page.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        assertEquals(PageContainer.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activationCodeLetsTheDeviceIn() {
        // With this switch on, the restarted game reports that activation is needed, which the
        // await confirms.
        CoreBackend.qxdlSwitch = true;
        try {
            restartGame();
            await(() -> ActivationHelper.isNeedActivation(game));
        } finally {
            // Reset in finally for the same reason as the notice switch above.
            CoreBackend.qxdlSwitch = false;
        }
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PageContainer page = openLogin();
        View root = page.getWindow().getDecorView();
        root.findViewById(R.id.activation_receive).performClick();
        root.findViewById(R.id.activation_confirm).performClick();
        await(() -> !ActivationHelper.isNeedActivation(game));
        assertFalse(TcBackend.ACTIVATED.isEmpty());
        idle();
        // Once the device is activated, the rebuilt page no longer has a code field.
        assertNull(root.findViewById(R.id.activation_code));
    }
}
