/*
 * Tests the AE login implementation that EfunLoginFactory builds from its configured class name,
 * against the local BackendServer. The static helpers sign the player in, press dialog buttons,
 * wait for a callback value and fetch pages. One test checks the order of member-centre and logout
 * callbacks. The other checks phone binding before and after a bind submitted through the page the
 * SDK opens.
 */
package com.talnora.interfaces.feature;

import static com.talnora.interfaces.feature.MarketTestSupport.await;
import static com.talnora.interfaces.feature.MarketTestSupport.click;
import static com.talnora.interfaces.feature.MarketTestSupport.load;
import static com.talnora.interfaces.feature.MarketTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;

import com.talnora.backend.BackendServer;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.feature.login.EfunLoginFactory;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.login.LoginConfig;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The AE market's login impl, made as EfunLoginFactory makes it when efun_market_code is AE. */
@RunWith(RobolectricTestRunner.class)
public class AeMarketTest {

    private Activity game;
    private IEfunLogin ae;

    @Before
    public void setUp() {
        BackendServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // invoke is cast to IEfunLogin, so a configured class that doesn't implement it fails here
        // with ClassCastException.
        ae = (IEfunLogin) EfunLoginFactory.getInstance().invoke(LoginConfig.getLoginClassName(EfunLoginFactory.LoginType.AE));
    }

    @Test
    public void loginThenMemberCentreCancelAndLogoutThenLogout() throws Exception {
        LoginParameters p = login(ae, game);
        assertEquals("1000", p.getCode());
        // After login, the SDK's current user id must equal the one returned in the login result.
        assertEquals(p.getUserId(), EfunResConfiguration.getCurrentEfunUserId(game));

        final List<String> seen = new ArrayList<String>();
        // The member-centre entity carries no avatar bitmap, unlike the one in the GB test.
        EfunMemberCenterEntity entity = new EfunMemberCenterEntity(p.getUserId(), "s1", "S1", "r1", "勇者", "10", "0", null,
                new EfunMemberCenterCallback() {
                    @Override
                    public void onProcessFinished(int type, Object obj) {
                        seen.add("centre " + type);
                    }
                });
        // The centre is opened twice. Negative yields callback type 5 and positive yields type 2,
        // as the asserted list shows.
        ae.efunMemberCenter(game, entity);
        click(AlertDialog.BUTTON_NEGATIVE);
        ae.efunMemberCenter(game, entity);
        click(AlertDialog.BUTTON_POSITIVE);
        ae.logout(game, new EfunLogoutEntity(new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                seen.add("logout");
            }
        }));

        // Order matters: both centre callbacks, then logout.
        assertEquals("[centre 5, centre 2, logout]", seen.toString());
    }

    @Test
    public void phoneBoundOnTheSignedPageIsSeenByTheCheck() throws Exception {
        LoginParameters p = login(ae, game);
        // Holds the latest bind result; null means no answer yet, which is what await waits past.
        final AtomicReference<Integer> state = new AtomicReference<Integer>();
        EfunBindCallback callback = new EfunBindCallback() {
            @Override
            public void onBindResult(int s, String msg) {
                state.set(s);
            }
        };
        ae.bindPhone(game, new EfunBindEntity(EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE, p.getUserId(), "s1", "r1", callback));
        assertEquals(EfunBindCallback.UNBOUND, (int) await(state));

        // Reset so that await can't return the previous check's answer.
        state.set(null);
        ae.bindPhone(game, new EfunBindEntity(EfunBindEntity.EfunBindingType.BIND_PHONE, p.getUserId(), "s1", "r1", callback));
        // BIND_PHONE starts an activity whose data is the bind page URL, carrying the user id and
        // the zh_TW language.
        Uri page = shadowOf(game).getNextStartedActivity().getData();
        assertEquals("/bindPhone.html", page.getPath());
        assertEquals(p.getUserId(), page.getQueryParameter("uid"));
        assertEquals("zh_TW", page.getQueryParameter("language"));
        // the player binds on the page, which takes the login it was opened with
        assertTrue(load(page.toString(), null).contains("<form"));
        // Submits to bindPhone_bind.shtml on the same host, with the query stripped from the URL
        // and sent as the body. The page's own query is used with the phone appended, so the bind
        // runs under the login the page was opened with.
        String answer = load(page.buildUpon().path("bindPhone_bind.shtml").build().toString().split("\\?")[0],
                page.getEncodedQuery() + "&phone=0912345678");
        assertTrue(answer, answer.contains("\"code\":\"1000\""));
        // back in the game
        ae.onResume(game);
        // The close is reported during onResume, so state is read directly without await.
        assertEquals(EfunBindCallback.VIEW_CLOSED, (int) state.get());

        state.set(null);
        ae.bindPhone(game, new EfunBindEntity(EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE, p.getUserId(), "s1", "r1", callback));
        assertEquals(EfunBindCallback.BOUND, (int) await(state));
    }
}
