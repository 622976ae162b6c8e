/*
 * Runs the login module's account commands against the backend through EfunCommandExecute and
 * checks the JSON each returns: account login, third-party login or register, bind, password
 * change and the switch fetch. Each test starts the backend and reads the game code before any
 * command runs. Names and ids get a System.nanoTime() suffix so each test works on accounts of its
 * own. run() sets the login domains and a callback on a command, executes it asynchronously and
 * waits; fetchSwitch does the same for EfunSwitchHelper; both wait in await, which pumps the main
 * looper until the callback flag is set.
 */
package com.talnora.platform.login.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.talnora.backend.BackendServer;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.execute.EfunBaseCmd;
import com.talnora.platform.login.comm.execute.EfunBindCmd;
import com.talnora.platform.login.comm.execute.EfunChangePasswordCmd;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd2;
import com.talnora.platform.login.comm.execute.EfunUserLoginCmd;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login commands run as the tc presenters run them, through EfunCommandExecute, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginCommandsTest {

    private Context ctx;

    @Before
    public void setUp() {
        BackendServer.start();
        ctx = RuntimeEnvironment.getApplication();
        // Runs before any command in every test.
        EfunResConfiguration.getGameCode(ctx);
    }

    @Test
    public void loginRightAndWrong() throws Exception {
        String name = "player" + System.nanoTime();
        // An account is created by binding a device id to a name and password; the bind answer
        // carries the new userid.
        String userId = bind("mac", "device-" + name, name, "secret1").getString("userid");

        JSONObject right = run(new EfunUserLoginCmd(ctx, name, "secret1", "", ""));
        assertEquals("1000", right.getString("code"));
        assertEquals(userId, right.getString("userid"));
        // A right login carries a non-empty sign and a numeric timestamp; parseLong throws and
        // fails the test if it isn't numeric.
        assertFalse(right.getString("sign").isEmpty());
        Long.parseLong(right.getString("timestamp"));

        JSONObject wrong = run(new EfunUserLoginCmd(ctx, name, "secret2", "", ""));
        JSONObject unknown = run(new EfunUserLoginCmd(ctx, name + "x", "secret1", "", ""));
        // A wrong password answers 1003 and an unknown name 1002, and the two messages must
        // differ.
        assertEquals("1003", wrong.getString("code"));
        assertEquals("1002", unknown.getString("code"));
        assertFalse(wrong.getString("message").equals(unknown.getString("message")));
    }

    @Test
    public void loginStoresWhatEfunResConfigurationReads() throws Exception {
        String name = "keeper" + System.nanoTime();
        bind("google", "g-" + name, name, "secret1");
        JSONObject right = run(new EfunUserLoginCmd(ctx, name, "secret1", "", ""));
        // The failed login comes after the right one, so the asserts below show that a failure
        // leaves the stored login in place.
        run(new EfunUserLoginCmd(ctx, name, "bad", "", ""));

        assertEquals(right.getString("userid"), EfunResConfiguration.getCurrentEfunUserId(ctx));
        assertEquals(right.getString("sign"), EfunResConfiguration.getLoginSign());
        // The stored response is fetched and parsed again; its timestamp must equal the one the
        // command returned.
        assertEquals(right.getLong("timestamp"), EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(ctx)).getTimestamp());
    }

    @Test
    public void thirdPartyLoginRegistersThenFindsTheAccount() throws Exception {
        String fbId = "fb" + System.nanoTime();
        // The first call for a new Facebook id registers it (1000); the second finds it (1006)
        // with the same userid and status -1, and that user becomes the current one.
        JSONObject first = run(new EfunThirdPlatLoginOrRegCmd2(EfunResConfiguration.mContext, fbId, "", "", "android", "fb", ""));
        JSONObject again = run(new EfunThirdPlatLoginOrRegCmd2(EfunResConfiguration.mContext, fbId, "", "", "android", "fb", ""));
        assertEquals("1000", first.getString("code"));
        assertEquals("1006", again.getString("code"));
        assertEquals(first.getString("userid"), again.getString("userid"));
        assertEquals(-1, again.getInt("status"));
        assertEquals(again.getString("userid"), EfunResConfiguration.getCurrentEfunUserId(ctx));

        // a device bound to an account is sent to the account login
        String uuid = "uuid" + System.nanoTime();
        // After the device id is bound to an account, a mac login with it answers 1010 with status
        // 0 instead of logging in.
        bind("mac", uuid, "dev" + System.nanoTime(), "secret1");
        JSONObject bound = run(new EfunThirdPlatLoginOrRegCmd2(EfunResConfiguration.mContext, uuid, "", "", "android", "mac", ""));
        assertEquals("1010", bound.getString("code"));
        assertEquals(0, bound.getInt("status"));
    }

    @Test
    public void bindKeepsTheThirdPartyAccountAndRefusesATakenName() throws Exception {
        String bahaId = "baha" + System.nanoTime();
        String name = "binder" + System.nanoTime();
        // A third-party login first creates the account that the bind below attaches to.
        String userId = run(new EfunThirdPlatLoginOrRegCmd2(EfunResConfiguration.mContext, bahaId, "", "", "android", "baha", "")).getString("userid");

        JSONObject bound = bind("baha", bahaId, name, "secret1");
        assertEquals("1000", bound.getString("code"));
        // The bind keeps the existing userid rather than making a new account.
        assertEquals(userId, bound.getString("userid"));

        // A different third-party id asking for the same name is refused with 1005 and a message.
        JSONObject taken = bind("fb", "other" + bahaId, name, "secret1");
        assertEquals("1005", taken.getString("code"));
        assertFalse(taken.getString("message").isEmpty());
    }

    @Test
    public void changePassword() throws Exception {
        String name = "changer" + System.nanoTime();
        bind("fb", "fb-" + name, name, "secret1");

        // A wrong old password is refused with 1003; after the change, only the new password logs
        // in.
        assertEquals("1003", run(new EfunChangePasswordCmd(EfunResConfiguration.mContext, name, "nope", "secret2")).getString("code"));
        assertEquals("1000", run(new EfunChangePasswordCmd(EfunResConfiguration.mContext, name, "secret1", "secret2")).getString("code"));
        assertEquals("1003", run(new EfunUserLoginCmd(ctx, name, "secret1", "", "")).getString("code"));
        assertEquals("1000", run(new EfunUserLoginCmd(ctx, name, "secret2", "", "")).getString("code"));
    }

    @Test
    public void switchAnswersTheRequestedTypes() throws Exception {
        EfunSwitchHelper.cleanUnifySwitch(null);
        // Only the types in the comma list come back: login, management and the audit data are
        // filled, while application is null.
        SwitchParameters init = fetchSwitch("notice,login,management,advertisingAudit");
        assertEquals("1000", init.getCode());
        assertEquals("1000", init.getSwitchLoginBean().getCode());
        assertTrue(init.getSwitchLoginBean().getRawdata().contains("efun_register"));
        assertNotNull(init.getSwitchManagementBean().getOfficialWebsite());
        // The audit section is a JSON string inside the response, so it is parsed a second time to
        // reach termsLink.
        assertNotNull(new JSONObject(new JSONObject(init.getResponse()).optString("advertisingaudit")).getString("termsLink"));
        assertNull(init.getSwitchApplicationBean());

        // Asking for application alone leaves login null and fills the application raw data.
        SwitchParameters application = fetchSwitch("application");
        assertNull(application.getSwitchLoginBean());
        assertNotNull(new JSONObject(application.getSwitchApplicationBean().getRawdata()).getJSONObject("officialWebsite").getString("url"));
    }

    private JSONObject bind(String thirdPlate, String thirdId, String name, String password) throws Exception {
        // The command takes thirdId first and thirdPlate fifth, a different order from this
        // helper's parameters.
        return run(new EfunBindCmd(ctx, thirdId, name, password, "", thirdPlate, "android", "", ""));
    }

    /** As the presenters do: login domains, a callback, EfunCommandExecute with the application context. */
    private JSONObject run(EfunBaseCmd cmd) throws Exception {
        // One-element arrays let the lambda pass back its answer, because captured locals must be
        // effectively final.
        final String[] response = new String[1];
        final boolean[] called = new boolean[1];
        // Both the preferred and the spare login URL are set from configuration before the command
        // runs.
        cmd.setPreferredUrl(EfunResConfiguration.getLoginPreferredUrl(ctx));
        cmd.setSparedUrl(EfunResConfiguration.getLoginSpareUrl(ctx));
        cmd.setCallback(c -> {
            response[0] = c.getResponse();
            called[0] = true;
        });
        EfunCommandExecute.getInstance().asynExecute(EfunResConfiguration.mContext, cmd);
        await(called);
        return new JSONObject(response[0]);
    }

    private SwitchParameters fetchSwitch(String typeNames) throws Exception {
        final SwitchParameters[] result = new SwitchParameters[1];
        final boolean[] called = new boolean[1];
        // Same callback-and-flag pattern as run(), for the switch fetch.
        EfunSwitchHelper.switchInitByTypeNames(ctx, typeNames, p -> {
            result[0] = p;
            called[0] = true;
        });
        await(called);
        return result[0];
    }

    /**
     * Waits up to 10 seconds, checking every 10 ms and idling the main looper so callbacks posted
     * there run; fails with "no callback" if none came.
     */
    private static void await(boolean[] called) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !called[0] && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback", called[0]);
    }
}
