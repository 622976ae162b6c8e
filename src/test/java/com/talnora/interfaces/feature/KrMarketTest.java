/*
 * Drives the KR market implementations of exit, cafe, web page, login and tracking, each built
 * reflectively through its factory from the KR class name. Where server calls happen they run
 * against the local backend. Dialogs are answered with MarketTestSupport's click helpers, and
 * asynchronous answers are awaited by idling the main looper. The tests cover exit choices, the
 * cafe widget dialogs, the official site and pop-up pages with a switch-sourced URL, registration
 * tracking with member centre and logout, the read state before and after binding a phone, and a
 * role event reaching the market server.
 */
package com.talnora.interfaces.feature;

import static com.talnora.interfaces.feature.MarketTestSupport.await;
import static com.talnora.interfaces.feature.MarketTestSupport.click;
import static com.talnora.interfaces.feature.MarketTestSupport.clickItem;
import static com.talnora.interfaces.feature.MarketTestSupport.load;
import static com.talnora.interfaces.feature.MarketTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.naver.glink.android.sdk.Glink;
import com.talnora.backend.AdsBackend;
import com.talnora.backend.BackendServer;
import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.interfaces.feature.cafe.CafeConfig;
import com.talnora.interfaces.feature.cafe.EfunCafeFactory;
import com.talnora.interfaces.feature.cafe.IEfunCafe;
import com.talnora.interfaces.feature.exit.EfunExitConfig;
import com.talnora.interfaces.feature.exit.EfunExitFactory;
import com.talnora.interfaces.feature.exit.IEfunExit;
import com.talnora.interfaces.feature.login.EfunLoginFactory;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.login.LoginConfig;
import com.talnora.interfaces.feature.track.EfunTrackFactory;
import com.talnora.interfaces.feature.track.IEfunTrack;
import com.talnora.interfaces.feature.track.TrackConfig;
import com.talnora.interfaces.feature.web.EfunWebPageFactory;
import com.talnora.interfaces.feature.web.IEfunWebPage;
import com.talnora.interfaces.feature.web.WebPageConfig;
import com.talnora.kr.adsutil.thirdads.FirebaseUtil;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunCafeType;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The KR market's impls, made as their factories make them when efun_market_code is KR. */
@RunWith(RobolectricTestRunner.class)
public class KrMarketTest {

    /**
     * A plain activity with default settings; the tracking test builds its own MarketGame so it
     * can set the market code.
     */
    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void exitDialogHandsTheChoiceToTheGame() {
        final List<String> choices = new ArrayList<String>();
        EfunGameExitListener listener = new EfunGameExitListener() {
            @Override
            public void onExit() {
                choices.add("exit");
            }

            @Override
            public void onCancel() {
                choices.add("cancel");
            }
        };
        // Built from the KR class name directly, so the exit dialog exists here even though the
        // EfunSDK path below throws for this build.
        IEfunExit exit = (IEfunExit) EfunExitFactory.getInstance().invoke(EfunExitConfig.getEfunExitClassName("KR"));

        exit.efunExit(game, listener);
        // The negative button maps to onCancel, and the positive one on a second dialog maps to
        // onExit, giving the order cancel then exit.
        click(AlertDialog.BUTTON_NEGATIVE);
        exit.efunExit(game, listener);
        click(AlertDialog.BUTTON_POSITIVE);

        assertEquals("[cancel, exit]", choices.toString());
        // this build is HT, which has no exit dialog
        try {
            // Going through EfunSDK must throw a RuntimeException carrying exactly the message
            // asserted below, not show a dialog.
            EfunSDK.getInstance().efunExit(game, listener);
            fail("HT has no exit dialog");
        } catch (RuntimeException expected) {
            assertEquals("配置有误！！", expected.getMessage());
        }
    }

    @Test
    public void cafeOpensHomeAndWritesWithTheSharedFile() {
        IEfunCafe cafe = (IEfunCafe) EfunCafeFactory.getInstance().invoke(CafeConfig.getCafeClassName("KR"));

        // The home type must make Glink report itself shown; title() reads the latest alert dialog
        // to check which cafe page is open.
        cafe.cafeHome(game, new EfunCafeEntity(EfunCafeType.EFUN_CAFE_HOME, "r1", "", ""));
        assertTrue(Glink.isShowGlink(game));
        assertEquals("cafe 28290504 home", title());
        // the widget's screenshot button starts a post
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("cafe 28290504 write", title());

        // Both entities carry the same file path and image URL, and the type alone decides which
        // of them ends the dialog message.
        cafe.cafeHome(game, new EfunCafeEntity(EfunCafeType.EFUN_CAFE_VIDEO, "r1", "/sdcard/clip.mp4", "http://img/a.png"));
        // message() is also passed as the assertion text, so a failure prints the actual message.
        assertTrue(message(), message().endsWith("video: /sdcard/clip.mp4"));
        cafe.cafeHome(game, new EfunCafeEntity(EfunCafeType.EFUN_CAFE_IMAGE, "r1", "/sdcard/clip.mp4", "http://img/a.png"));
        assertTrue(message(), message().endsWith("image: http://img/a.png"));
    }

    @Test
    public void officialSiteFromTheSwitchPopUpAndUrlBySwitchType() throws Exception {
        BackendServer.start();
        // kr() calls onCreate before login, and every KR login in this class goes through it.
        LoginParameters p = login(kr(), game);
        IEfunWebPage web = (IEfunWebPage) EfunWebPageFactory.getInstance().invoke(WebPageConfig.getWebClassName(EfunWebPageFactory.WebType.KR));
        final List<String> finished = new ArrayList<String>();
        EfunWebviewCallback callback = new EfunWebviewCallback() {
            @Override
            public void onFinish() {
                finished.add("done");
            }
        };

        web.openWebView(game, EfunWebPageEntity.getWebPageEntityWithType(EfunWebPageEntity.EfunWebPageType.OFFICIAL_WEBSITE, p.getUserId(), "r3", "s3", callback));
        Intent site = null;
        // The site intent arrives asynchronously, so this polls up to 500 times, 10 ms apart
        // (about 5 s), idling the main looper so posted work runs, and stops at the first started
        // activity.
        for (int i = 0; i < 500 && site == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            site = shadowOf(game).getNextStartedActivity();
        }
        // The expected URL is the configured site address plus the login's uid, sign and
        // timestamp, the game code, and the entity's server and role.
        assertEquals("https://www.gamesite.example/?a=1&platform=kr&fromType=sdk&uid=" + p.getUserId() + "&sign=" + p.getSign()
                + "&timestamp=" + p.getTimestamp() + "&gameCode=twgame&serverCode=s3&roleid=r3", site.getDataString());
        // Resuming the game after the browser is what fires onFinish.
        web.onResume(game);
        assertEquals("[done]", finished.toString());

        web.openWebView(game, EfunWebPageEntity.getWebPageEntityWithType(EfunWebPageEntity.EfunWebPageType.POP_WINDOW, p.getUserId(), "r3", "s3", callback));
        // Confirming the pop-up also counts as a finish, making two.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("[done, done]", finished.toString());

        final AtomicReference<SwitchParameters> activity = new AtomicReference<SwitchParameters>();
        // Asks for the "application" switch; the answer's raw data is JSON, whose activityUrl.url
        // is compared below.
        web.getUrlWidthSwitch(game, new EfunGetURLBySwitchEntity("application", new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters switchParameters) {
                activity.set(switchParameters);
            }
        }));
        assertEquals("https://www.gamesite.example/activity?a=1", new JSONObject(await(activity).getSwitchApplicationBean().getRawdata())
                .getJSONObject("activityUrl").getString("url"));
    }

    /**
     * Each call builds a fresh KR login implementation and calls onCreate with a null saved state
     * before returning it.
     */
    private IEfunLogin kr() {
        IEfunLogin kr = (IEfunLogin) EfunLoginFactory.getInstance().invoke(LoginConfig.getLoginClassName(EfunLoginFactory.LoginType.KR));
        kr.onCreate(game, null);
        return kr;
    }

    @Test
    public void registerIsTrackedThenMemberCentreOpensBindPageAndLogsOut() throws Exception {
        BackendServer.start();
        IEfunLogin kr = kr();
        LoginParameters p = login(kr, game);
        assertEquals("1000", p.getCode());
        // the KR module told the SDK's listener of the new player
        assertTrue(FirebaseUtil.EVENTS.toString(), FirebaseUtil.EVENTS.contains("registration registration "));

        final List<String> seen = new ArrayList<String>();
        EfunMemberCenterEntity entity = new EfunMemberCenterEntity(p.getUserId(), "s1", "S1", "r1", "勇者", "10", "3", null,
                new EfunMemberCenterCallback() {
                    @Override
                    public void onProcessFinished(int type, Object obj) {
                        seen.add("centre " + type);
                    }
                });
        // Item 0 starts the bind-phone page, carrying uid, serverCode and roleId from the login
        // and the entity, and reports nothing to the callback.
        kr.efunMemberCenter(game, entity);
        clickItem(0);
        Uri page = shadowOf(game).getNextStartedActivity().getData();
        assertEquals("/bindPhone.html", page.getPath());
        assertEquals(p.getUserId(), page.getQueryParameter("uid"));
        assertEquals("s1", page.getQueryParameter("serverCode"));
        assertEquals("r1", page.getQueryParameter("roleId"));
        // Reopening and choosing item 2 reports type 2; seen then holds only that entry followed
        // by logout, in that order.
        kr.efunMemberCenter(game, entity);
        clickItem(2);
        kr.logout(game, new EfunLogoutEntity(new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                seen.add("logout");
            }
        }));
        assertEquals("[centre 2, logout]", seen.toString());
    }

    @Test
    public void redDotUntilThePhoneIsBoundAndCommunityOpensForTheRole() throws Exception {
        BackendServer.start();
        IEfunLogin kr = kr();
        LoginParameters p = login(kr, game);
        // A freshly logged-in player starts with the unread marker.
        assertEquals("[unread]", readState(kr));

        // The callback is null, so the bind outcome is observed only through the read state.
        kr.bindPhone(game, new EfunBindEntity(EfunBindEntity.EfunBindingType.BIND_PHONE, p.getUserId(), "s2", "r2", null));
        Uri page = shadowOf(game).getNextStartedActivity().getData();
        assertEquals("r2", page.getQueryParameter("roleId"));
        // Posts the form the page would submit: the page URL without its query, with
        // bindPhone.html swapped for bindPhone_bind.shtml, and a body made of the page's own
        // encoded query plus a phone number.
        load(page.toString().split("\\?")[0].replace("bindPhone.html", "bindPhone_bind.shtml"), page.getEncodedQuery() + "&phone=01012345678");
        // After the bind, the same query reports alreadyRead.
        assertEquals("[alreadyRead]", readState(kr));

        kr.efunCommunity(game, new EfunSocialEntity.Builder().setRoleInfo("r2", "弓手", "5", "1").setServerInfo("s2", "S2").builder());
        Uri social = shadowOf(game).getNextStartedActivity().getData();
        assertEquals("/social.html", social.getPath());
        // The social page served to a browser must contain the uid together with the role name and
        // server code from the entity.
        assertTrue(load(social.toString(), null).contains("uid " + p.getUserId() + " 弓手 s2"));
    }

    @Test
    public void roleEventReachesTheMarketServerWithItsFields() throws Exception {
        BackendServer.start();
        IEfunTrack track = (IEfunTrack) EfunTrackFactory.getInstance().invoke(TrackConfig.getTrackingClassName(EfunTrackFactory.TrackType.KR));
        // market overrides efun_market_code for the MarketGame built next; it is static, so the
        // finally block resets it to null and later instances fall back to their real resource.
        MarketTestSupport.MarketGame.market = "KR";
        try {
            track.trackingEvent(Robolectric.buildActivity(MarketTestSupport.MarketGame.class).setup().get(),
                    new EfunTrackingEventEntity.TrackingEventBuilder("finishguide")
                            .setTrackingChannel(0x40).setUserId("u81").setRoleInfo("r1", "勇者", "1").setServerInfo("s1", "一服").build());
        } finally {
            MarketTestSupport.MarketGame.market = null;
        }
        // Polls up to 10 s, 20 ms apart, idling the main looper, until the ads backend has
        // recorded a market event; the single entry must be newRole/finishguide.
        for (long end = System.currentTimeMillis() + 10000; AdsBackend.MARKET_EVENTS.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[newRole/finishguide]", AdsBackend.MARKET_EVENTS.toString());
    }

    /**
     * Asks for the message read state and waits up to 10 s for either listener method; on a
     * timeout it returns null, and that fails the caller's string comparison.
     */
    private String readState(IEfunLogin kr) throws Exception {
        final AtomicReference<String> state = new AtomicReference<String>();
        kr.efunMessageReadState(game, new MemberCenterListener() {
            @Override
            public void unread() {
                state.set("[unread]");
            }

            @Override
            public void alreadyRead() {
                state.set("[alreadyRead]");
            }
        });
        return await(state);
    }

    /**
     * Reads the latest AlertDialog through its shadow; String.valueOf turns a null title into
     * "null" instead of throwing, and message() below does the same for the message.
     */
    private static String title() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    private static String message() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
