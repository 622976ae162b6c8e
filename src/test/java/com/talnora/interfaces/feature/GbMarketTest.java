/*
 * Tests the GB login and platform implementations that the two factories build from configured
 * class names, against the local BackendServer. Each test first signs in through the shared login
 * helper and reuses the returned LoginParameters. The tests cover member-centre choices, account
 * switching and logout, the bind page and binding check, and the customer-service page and FAQ.
 * The FAQ takes the role from the SDK's latest uploaded data.
 */
package com.talnora.interfaces.feature;

import static com.talnora.interfaces.feature.MarketTestSupport.await;
import static com.talnora.interfaces.feature.MarketTestSupport.click;
import static com.talnora.interfaces.feature.MarketTestSupport.clickItem;
import static com.talnora.interfaces.feature.MarketTestSupport.load;
import static com.talnora.interfaces.feature.MarketTestSupport.login;
import static com.talnora.interfaces.feature.MarketTestSupport.marketGame;
import static com.talnora.interfaces.feature.MarketTestSupport.tokenReported;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talnora.backend.BackendServer;
import com.talnora.interfaces.feature.login.EfunLoginFactory;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.login.LoginConfig;
import com.talnora.interfaces.feature.platform.EfunPlatformFactroy;
import com.talnora.interfaces.feature.platform.IEfunPlatform;
import com.talnora.interfaces.feature.platform.PlatformConfig;
import com.talnora.os.sdk.listeners.GBEventListener;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunFaqCallback;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFBUploadDataEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The GB market's login and platform impls, made as their factories make them when efun_market_code is GB. */
@RunWith(RobolectricTestRunner.class)
public class GbMarketTest {

    private Activity game;
    private IEfunLogin gb;

    @Before
    public void setUp() {
        BackendServer.start();
        // The game activity comes from marketGame, given the GB event listener class.
        game = marketGame(GBEventListener.class);
        gb = (IEfunLogin) EfunLoginFactory.getInstance().invoke(LoginConfig.getLoginClassName(EfunLoginFactory.LoginType.GB));
    }

    @Test
    public void loginMemberCentreChoicesAndLogout() throws Exception {
        final LoginParameters first = login(gb, game);
        assertEquals("1000", first.getCode());
        // The login must also have reported a push token for the new player.
        assertTrue(tokenReported(first.getUserId()));

        final List<String> seen = new ArrayList<String>();
        final AtomicReference<LoginParameters> again = new AtomicReference<LoginParameters>();
        // A 4×4 bitmap is passed as the avatar.
        EfunMemberCenterEntity entity = new EfunMemberCenterEntity(first.getUserId(), "s1", "S1", "r1", "勇者", "10", "0",
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), new EfunMemberCenterCallback() {
                    @Override
                    public void onProcessFinished(int type, Object obj) {
                        seen.add("centre " + type);
                        // Only the login outcome carries LoginParameters in obj; other types are
                        // just recorded.
                        if (type == TYPE_LOGIN) {
                            again.set((LoginParameters) obj);
                        }
                    }
                });
        // Items 1 and 2 are chosen, each in a newly opened centre, giving types 3 and 4.
        for (int item = 1; item <= 2; item++) {
            gb.efunMemberCenter(game, entity);
            clickItem(item);
        }
        gb.efunMemberCenter(game, entity);
        // Cancelling the centre gives type 5.
        click(AlertDialog.BUTTON_NEGATIVE);
        // switching account signs the device's player in again
        gb.efunMemberCenter(game, entity);
        // Item 0 switches account and gives type 1. It signs the same user in again with code
        // 1006, not 1000.
        clickItem(0);
        assertEquals(first.getUserId(), await(again).getUserId());
        assertEquals("1006", again.get().getCode());

        gb.logout(game, new EfunLogoutEntity(new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                seen.add("logout");
            }
        }));
        // The full order: both menu choices, the cancel, the switch, then logout.
        assertEquals("[centre 3, centre 4, centre 5, centre 1, logout]", seen.toString());
    }

    @Test
    public void bindPageReportsBackOnReturnAndTheCheckAnswers() throws Exception {
        LoginParameters p = login(gb, game);
        final AtomicReference<Integer> state = new AtomicReference<Integer>();
        EfunBindCallback callback = new EfunBindCallback() {
            @Override
            public void onBindResult(int s, String msg) {
                state.set(s);
            }
        };
        gb.bindPhone(game, new EfunBindEntity(EfunBindEntity.EfunBindingType.BIND_PHONE, p.getUserId(), "s1", "r1", callback));
        Uri page = shadowOf(game).getNextStartedActivity().getData();
        // The bind page carries the sign from the login result.
        assertEquals(p.getSign(), page.getQueryParameter("sign"));
        // Returning to the game reports VIEW_CLOSED even though nothing was submitted on the page.
        gb.onResume(game);
        assertEquals(EfunBindCallback.VIEW_CLOSED, (int) state.get());

        state.set(null);
        gb.bindPhone(game, new EfunBindEntity(EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE, p.getUserId(), "s1", "r1", callback));
        // With no bind submitted, the check still answers UNBOUND.
        assertEquals(EfunBindCallback.UNBOUND, (int) await(state));
    }

    @Test
    public void customerServiceAndFaqOpenForTheSignedInPlayerAndRole() throws Exception {
        LoginParameters p = login(gb, game);
        IEfunPlatform platform = (IEfunPlatform) EfunPlatformFactroy.getInstance()
                .invoke(PlatformConfig.getPlatformClassName(EfunPlatformFactroy.PlatformType.GB));

        // The page is expected at /cs.html with serverId s7, and its loaded content shows the user
        // id and the role name passed here.
        platform.customerService(game, new EfunCustomerServiceEntity(p.getUserId(), "s7", "S7", "r7", "法師", "20", "1", ""));
        Uri cs = shadowOf(game).getNextStartedActivity().getData();
        assertEquals("/cs.html", cs.getPath());
        assertEquals("s7", cs.getQueryParameter("serverId"));
        assertTrue(load(cs.toString(), null).contains("uid " + p.getUserId() + " 法師"));

        // the FAQ takes the role the game last gave the SDK
        EfunSDK.getInstance().efunUploadFBData(game, new EfunFBUploadDataEntity(p.getUserId(), "s8", "S8", "r8", "騎士", "30", "100"));
        // The FAQ entity carries no role, so the role must come from the data uploaded just above
        // (s8, 騎士).
        final List<String> finished = new ArrayList<String>();
        platform.customerServiceFaq(game, new EfunFaqEntity(new EfunFaqCallback() {
            @Override
            public void onFinish() {
                finished.add("faq");
            }
        }));
        Dialog faq = ShadowDialog.getLatestDialog();
        // The FAQ is a dialog whose content view's first child is the WebView. Its last loaded URL
        // carries roleName and uid.
        Uri url = Uri.parse(shadowOf((WebView) ((ViewGroup) faq.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
        assertEquals("騎士", url.getQueryParameter("roleName"));
        assertEquals(p.getUserId(), url.getQueryParameter("uid"));
        faq.dismiss();
        // onFinish runs only after the looper is idled following the dismiss.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[faq]", finished.toString());
    }
}
