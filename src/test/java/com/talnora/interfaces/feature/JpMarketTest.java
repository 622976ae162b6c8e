/*
 * Exercises the JP login implementation against the local backend. setUp starts the server, builds
 * a game whose settings name JPEventListener, and gets the implementation reflectively from the
 * login factory. One test signs in, checks the push token report and the generated alias dialog,
 * unbinds twice, and shows that logout and member centre do nothing. The other opens the
 * bind-phone page, checks its query against the login result, and confirms that resuming reports
 * the page closed and that the binding-state check answers unbound.
 */
package com.talnora.interfaces.feature;

import static com.talnora.interfaces.feature.MarketTestSupport.await;
import static com.talnora.interfaces.feature.MarketTestSupport.dialog;
import static com.talnora.interfaces.feature.MarketTestSupport.login;
import static com.talnora.interfaces.feature.MarketTestSupport.marketGame;
import static com.talnora.interfaces.feature.MarketTestSupport.tokenReported;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.talnora.backend.BackendServer;
import com.talnora.interfaces.feature.login.EfunLoginFactory;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.login.LoginConfig;
import com.talnora.os.sdk.listeners.JPEventListener;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunUnbindAccountCallback;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The JP market's login impl, made as EfunLoginFactory makes it when efun_market_code is JP. */
@RunWith(RobolectricTestRunner.class)
public class JpMarketTest {

    private Activity game;
    private IEfunLogin jp;

    @Before
    public void setUp() {
        // Started before any call so that login, the token report and the binding check have a
        // server to reach.
        BackendServer.start();
        // marketGame stores the listener's class name in a static field, which the game returns
        // for efunAdsEventListenerName, so each run overwrites the value from the previous test.
        game = marketGame(JPEventListener.class);
        jp = (IEfunLogin) EfunLoginFactory.getInstance().invoke(LoginConfig.getLoginClassName(EfunLoginFactory.LoginType.JP));
    }

    @Test
    public void loginInheritanceCodeUnbindAndNoLogoutOrMemberCentre() throws Exception {
        LoginParameters p = login(jp, game);
        // The login result must carry code "1000", and its userId is reused by every later step.
        assertEquals("1000", p.getCode());
        assertTrue(tokenReported(p.getUserId()));

        jp.generateThirdAlias(game);
        // Only the length of the alias dialog's message is checked, ten characters, not its
        // content.
        assertEquals(10, String.valueOf(shadowOf(dialog()).getMessage()).length());

        final List<String> seen = new ArrayList<String>();
        EfunUnbindAccountEntity unbind = new EfunUnbindAccountEntity(new EfunUnbindAccountCallback() {
            @Override
            public void onUnbindSuccess(int status, String msg) {
                seen.add("unbound " + status);
            }

            @Override
            public void onUnbindFailed(String msg) {
                seen.add("unbind failed");
            }
        });
        // The same entity is unbound twice: the first call reports success with status 0 and the
        // second fails, in the order the final assertion expects.
        jp.unBindAccount(game, unbind);
        jp.unBindAccount(game, unbind);

        // JP has neither logout nor member centre: nothing opens, nothing is called back
        jp.logout(game, new EfunLogoutEntity(new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                seen.add("logout");
            }
        }));
        jp.efunMemberCenter(game, new EfunMemberCenterEntity(p.getUserId(), "s1", "S1", "r1", "勇者", "10", "0", null, null));
        // Neither call may start an activity, and the missing "logout" entry in seen shows the
        // logout listener was never called.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("[unbound 0, unbind failed]", seen.toString());
    }

    @Test
    public void bindPageReportsBackOnReturnAndTheCheckAnswers() throws Exception {
        LoginParameters p = login(jp, game);
        final AtomicReference<Integer> state = new AtomicReference<Integer>();
        EfunBindCallback callback = new EfunBindCallback() {
            @Override
            public void onBindResult(int s, String msg) {
                state.set(s);
            }
        };
        jp.bindPhone(game, new EfunBindEntity(EfunBindEntity.EfunBindingType.BIND_PHONE, p.getUserId(), "s1", "r1", callback));
        Uri page = shadowOf(game).getNextStartedActivity().getData();
        assertEquals(p.getUserId(), page.getQueryParameter("uid"));
        // The page's timestamp parameter must equal the timestamp of the login result.
        assertEquals(String.valueOf(p.getTimestamp()), page.getQueryParameter("timestamp"));
        // Returning to the game is what reports VIEW_CLOSED; it arrives synchronously, with no
        // wait.
        jp.onResume(game);
        assertEquals(EfunBindCallback.VIEW_CLOSED, (int) state.get());

        // Cleared so that await below waits for the check's answer instead of returning the stale
        // VIEW_CLOSED at once.
        state.set(null);
        jp.bindPhone(game, new EfunBindEntity(EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE, p.getUserId(), "s1", "r1", callback));
        assertEquals(EfunBindCallback.UNBOUND, (int) await(state));
    }
}
