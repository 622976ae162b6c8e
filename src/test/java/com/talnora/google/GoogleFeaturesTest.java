/*
 * Drives the app indexing, invite, performance and remote config managers through their public
 * calls. Each test then checks the state recorded on the Firebase objects those managers use. The
 * app index manager is created new; the others come from getInstance. The invite manager reports
 * success only for a VIEW intent that carries a link, and invite starts an activity for result
 * with the deep link in an extra. Remote config reads a published key as a boolean and a missing
 * key as an empty string.
 */
package com.talnora.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talnora.google.appIndex.EfunAppIndexManager;
import com.talnora.google.config.EfunConfigClz;
import com.talnora.google.config.EfunConfigListener;
import com.talnora.google.config.EfunConfigTypeEnum;
import com.talnora.google.invite.EfunFirebaseInviteBean;
import com.talnora.google.invite.EfunFirebaseInviteCallback;
import com.talnora.google.invite.EfunFirebaseInviteManager;
import com.talnora.google.performance.EfunPERFByCodeClz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** App indexing, invites, performance and remote config, through their managers' public calls. */
@RunWith(RobolectricTestRunner.class)
public class GoogleFeaturesTest {

    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void recipeIndexedViewedAndRemoved() {
        String url = "https://www.gamesite.example/recipe/7";
        EfunAppIndexManager manager = new EfunAppIndexManager();
        // The title, text and URL given here are what onStart later indexes and starts a view
        // action for.
        manager.onCreate("Dragon stew", "A hearty stew", url);
        manager.onStart(act);
        assertEquals("A hearty stew", FirebaseAppIndex.getInstance().index.get(url).text);
        assertEquals(1, FirebaseUserActions.getInstance().started.size());
        // onStop ends the view action that onStart began, leaving none running.
        manager.onStop();
        assertTrue(FirebaseUserActions.getInstance().started.isEmpty());
        manager.onRemove(act, url);
        // onRemove deletes the entry for that URL from the index.
        assertNull(FirebaseAppIndex.getInstance().index.get(url));
    }

    @Test
    public void inviteLinkReadAndInviteSent() {
        final List<String> results = new ArrayList<String>();
        EfunFirebaseInviteCallback cb = new EfunFirebaseInviteCallback() {
            @Override
            public void inviteSuccess(String message) {
                results.add(message);
            }

            @Override
            public void inviteError() {
                results.add("error");
            }
        };
        EfunFirebaseInviteManager.getInstance().onCreate(act, new Intent(), cb);
        // A plain intent carries no link, so neither callback method runs.
        assertTrue(results.isEmpty());
        // The invite target is URL-encoded into the link parameter of the page.link address, and
        // onCreate reads it from there.
        Uri link = Uri.parse("https://twgame.page.link/?link=" + Uri.encode("https://www.gamesite.example/?invite=601.s1.r1"));
        EfunFirebaseInviteManager.getInstance().onCreate(act, new Intent(Intent.ACTION_VIEW, link), cb);
        assertEquals("[success]", results.toString());

        EfunFirebaseInviteManager.getInstance().invite(act, new EfunFirebaseInviteBean.Build()
                .setInviteTitleMessage("Join me", "Play with me").setUserInfo("601", "s1", "r1")
                .setDeepLinkInfo("twgame.page.link", null, null).setOfficialUrl("https://www.gamesite.example/").builder());
        Intent sent = shadowOf(act).getNextStartedActivityForResult().intent;
        // The deep link travels in this extra; its link parameter holds the official URL with the
        // user info joined by dots, as 601.s1.r1.
        Uri deepLink = sent.getParcelableExtra("com.google.android.gms.appinvite.DEEP_LINK");
        assertEquals("https://www.gamesite.example/?invite=601.s1.r1", deepLink.getQueryParameter("link"));
    }

    @Test
    public void traceCountsAndRemoteConfigFetched() {
        EfunPERFByCodeClz perf = EfunPERFByCodeClz.getInstance();
        Trace trace = perf.startPerformance("login");
        perf.subResultType(trace, "get");
        // Two sub-results of the same type add to one counter, giving 2.
        perf.subResultType(trace, "get");
        perf.stopPerformance(trace);
        assertTrue(FirebasePerformance.getInstance().recorded.contains(trace));
        assertEquals(Long.valueOf(2), trace.counters.get("get"));

        // Published before getValue is called, so the lookup finds it.
        FirebaseRemoteConfig.getInstance().published.put("double_exp", "true");
        final List<Object> values = new ArrayList<Object>();
        EfunConfigListener listener = new EfunConfigListener() {
            @Override
            public void result(Object object) {
                values.add(object);
            }
        };
        EfunConfigClz config = EfunConfigClz.getInstance(act);
        // The type enum decides the conversion, so the published "true" comes back as Boolean
        // true; a missing key given as TYPE_STRING comes back as "".
        config.getValue("double_exp", 0, EfunConfigTypeEnum.TYPE_BOOLEAN, listener);
        config.getValue("missing", 0, EfunConfigTypeEnum.TYPE_STRING, listener);
        assertEquals(true, values.get(0));
        assertEquals("", values.get(1));
    }
}
