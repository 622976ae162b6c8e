/*
 * Tests Facebook authorization and friend invitation through EfunSDK, using EfunFacebookProxy's
 * static friend lists and recorded game requests, and an account added to Robolectric's
 * AccountManager. setUp signs out through onDestroy and refills the lists with three playing
 * friends and one non-playing friend, so each test starts from the same data. Every result arrives
 * as a Bundle appended to results; last() reads the newest one, and its TYPE_STATE says success or
 * failure. The tests cover authorizing with and without a device account, paging through playing
 * friends, and inviting by filter or by chosen ids.
 */
package com.talnora.interfaces.feature.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.efun.EfunFacebookProxy;
import com.talnora.backend.BackendServer;
import com.talnora.sdk.callback.EfunInviteCallBack;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunInvitationType;
import com.talnora.sdk.entrance.constant.EfunInviteFilterType;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunSocialUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    private Activity game;
    /**
     * Filled by the callback in arrival order; failed calls add a bundle too, which the tests read
     * through last().
     */
    private final List<Bundle> results = new ArrayList<Bundle>();
    private final EfunInviteCallBack callBack = new EfunInviteCallBack() {
        @Override
        public void onResult(Bundle bundle) {
            results.add(bundle);
        }
    };

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        EfunSDK.getInstance().init(game);
        EfunSDK.getInstance().onDestroy(game); // signs out of Facebook
        // The proxy lists are static, so they are cleared before refilling, keeping entries from
        // earlier tests out.
        EfunFacebookProxy.FRIENDS.clear();
        EfunFacebookProxy.NON_APP_FRIENDS.clear();
        EfunFacebookProxy.FRIENDS.add(new EfunFacebookProxy.User("11", "Amy", "female"));
        EfunFacebookProxy.FRIENDS.add(new EfunFacebookProxy.User("12", "Bob", "male"));
        EfunFacebookProxy.FRIENDS.add(new EfunFacebookProxy.User("13", "Cid", "male"));
        EfunFacebookProxy.NON_APP_FRIENDS.add(new EfunFacebookProxy.User("21", "Dee", "female"));
    }

    /**
     * Every request is a Facebook invitation for user u1 that reports to the shared callback.
     */
    private EfunInvitationEntity.Builder facebook() {
        return new EfunInvitationEntity.Builder(EfunInvitationType.EFUN_INVITE_FACEBOOK, "u1", callBack);
    }

    private Bundle last() {
        // Throws IndexOutOfBoundsException if no result has arrived yet.
        return results.get(results.size() - 1);
    }

    private void authorize() {
        // The account type must be the proxy's ACCOUNT_TYPE; the account name, Ann, becomes the
        // display name asserted later.
        shadowOf(AccountManager.get(game)).addAccount(new Account("Ann", EfunFacebookProxy.ACCOUNT_TYPE));
        EfunSDK.getInstance().efunAuthorizeLogin(game, facebook().setIconSize(64, 64).build());
    }

    @Test
    public void authorizeSignsInWithTheFacebookAccountOnTheDevice() {
        // With no account on the device, authorization reports STATE_FAILED.
        EfunSDK.getInstance().efunAuthorizeLogin(game, facebook().build());
        assertEquals("STATE_FAILED", last().getString("TYPE_STATE"));

        authorize();

        assertEquals("STATE_SUCCESS", last().getString("TYPE_STATE"));
        EfunSocialUserInfo me = last().getParcelable("TYPE_AUTHORIZE_INFO");
        assertEquals("Ann", me.getDisplayUserName());
        // The icon URL must end with the third-party id and the 64x64 size requested in
        // authorize().
        assertTrue(me.getIconUrl(), me.getIconUrl().endsWith(me.getThirdId() + "/picture?width=64&height=64"));
    }

    @Test
    public void playingFriendsComePageByPageAndInvitableOnesAreNoLongerServed() throws Exception {
        BackendServer.start();
        authorize();

        // A null cursor with page size 2 returns the first two of the three playing friends, with
        // Bob second.
        EfunSDK.getInstance().efunFetchPlayingFriends(game, facebook().setPage(null, 2).build());
        Bundle first = last();
        List<EfunSocialUserInfo> friends = first.getParcelableArrayList("TYPE_FRIEND_LIST");
        assertEquals("STATE_SUCCESS", first.getString("TYPE_STATE"));
        assertEquals(2, friends.size());
        assertEquals("Bob", friends.get(1).getDisplayUserName());
        assertEquals("male", friends.get(1).getGender());
        // Asserted as 96, not the 64 given at authorization.
        assertEquals(96, friends.get(1).getIconWidth());

        // results already holds the authorization and the first page, so the loop waits up to
        // about 5 s for the third bundle, which is this asynchronous next page.
        EfunSDK.getInstance().efunFetchPlayingFriends(game, facebook().setPage(first.getString("TYPE_PAGE_NEXT"), 0).build());
        for (int i = 0; i < 100 && results.size() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        friends = last().getParcelableArrayList("TYPE_FRIEND_LIST");
        assertEquals(1, friends.size());
        assertEquals("13", friends.get(0).getThirdId());
        // The last page has an empty next cursor but still carries a previous one.
        assertTrue(last().getString("TYPE_PAGE_NEXT").isEmpty());
        assertNotNull(last().getString("TYPE_PAGE_PREVIOUS"));

        // Invitable friends are no longer served, so this call must report STATE_FAILED.
        EfunSDK.getInstance().efunFetchInvitableFriends(game, facebook().build());
        assertEquals("STATE_FAILED", last().getString("TYPE_STATE"));
    }

    @Test
    public void invitedFriendsAndTheRequestIdComeBack() {
        authorize();

        // Filtering on AppNonUsers invites only the non-playing friend 21; the proxy records the
        // request as requestId|title|message|recipients.
        EfunSDK.getInstance().efunInviteFriends(game, facebook().setInviteMessage("來玩", "一起打王").setFilterType(EfunInviteFilterType.AppNonUsers).build());
        assertEquals("STATE_SUCCESS", last().getString("TYPE_STATE"));
        assertEquals(Arrays.asList("21"), last().getStringArrayList("TYPE_ACTUAL_ID_LIST"));
        List<String> requests = EfunFacebookProxy.GAME_REQUESTS;
        assertEquals(last().getString("TYPE_REQUESTID") + "|來玩|一起打王|21", requests.get(requests.size() - 1));

        // Targeted invites go exactly to the ids given, in the order given.
        EfunSDK.getInstance().efunInviteTargetFriends(game, facebook().setInviteMessage("來玩", "一起打王")
                .setFriendsIds(new ArrayList<String>(Arrays.asList("11", "13"))).build());
        assertEquals(Arrays.asList("11", "13"), last().getStringArrayList("TYPE_ACTUAL_ID_LIST"));

        // An empty invite message makes the invitation fail.
        EfunSDK.getInstance().efunInviteFriends(game, facebook().setInviteMessage("來玩", "").build());
        assertEquals("STATE_FAILED", last().getString("TYPE_STATE"));
    }
}
