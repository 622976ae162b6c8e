/*
 * Stand-in for the maker's Facebook wrapper com.facebook.efun.EfunFacebookProxy (sign-in part): signs in
 * the Facebook account kept on the device (AccountManager, type com.facebook.auth.login) and calls back;
 * app events part: starts the SDK, records the app's activation and each event tracked.
 */
package com.facebook.efun;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookSdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EfunFacebookProxy {

    /** The account type the Facebook app keeps its signed-in account under. */
    public static final String ACCOUNT_TYPE = "com.facebook.auth.login";

    /** Each app event tracked, newest last. */
    public static final List<String> TRACKED_EVENTS = new CopyOnWriteArrayList<String>();

    private User mUser;

    public EfunFacebookProxy(Context context) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy(Activity activity) {
        mUser = null;
    }

    public void fbLogin(Activity activity, EfunFbLoginCallBack callBack) {
        AccountManager manager = AccountManager.get(activity);
        Account[] accounts = manager.getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length == 0) {
            callBack.onCancel();
            return;
        }
        mUser = new User(Long.toString(accounts[0].name.hashCode() & 0xffffffffL), accounts[0].name,
                manager.getUserData(accounts[0], "gender"));
        callBack.onSuccess(mUser);
    }

    public void getMyProfile(Activity activity, EfunFbLoginCallBack callBack) {
        if (mUser == null) {
            callBack.onError("not signed in");
        } else {
            callBack.onSuccess(mUser);
        }
    }

    /** The id of the player across the apps of one business: the user id scoped by the business. */
    public void requestBusinessId(Activity activity, EfunFbBusinessIdCallBack callBack) {
        if (mUser == null) {
            callBack.onError();
        } else {
            callBack.onSuccess("b" + mUser.getUserId());
        }
    }

    public static void init(Activity activity) {
        FacebookSdk.sdkInitialize(activity.getApplicationContext(), null);
    }

    public static void activateApp(Activity activity) {
        TRACKED_EVENTS.add("fb_mobile_activate_app");
    }

    public static void deactivateApp(Activity activity) {
        TRACKED_EVENTS.add("fb_mobile_deactivate_app");
    }

    public static void trackingEvent(Activity activity, String event) {
        TRACKED_EVENTS.add(event);
    }

    public static void trackingEvent(Activity activity, String event, Bundle params) {
        TRACKED_EVENTS.add(event + (params == null ? "" : params.toString()));
    }

    public static void trackingEvent(Activity activity, String event, double value, Bundle params) {
        TRACKED_EVENTS.add(event + " " + value + (params == null ? "" : params.toString()));
    }

    public interface EfunFbLoginCallBack {
        void onCancel();

        void onError(String error);

        void onSuccess(User user);
    }

    public interface EfunFbBusinessIdCallBack {
        void onError();

        void onSuccess(String businessId);
    }

    public static class User {
        private final String userId;
        private final String name;
        private final String gender;

        public User(String userId, String name, String gender) {
            this.userId = userId;
            this.name = name;
            this.gender = gender;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }
    }
}
