/*
 * Runs Google sign-in through a shared GoogleSignIn helper and turns its result into a GoogleUser
 * for a Callback. init must run first with a FragmentActivity. login only stores the callback and
 * starts sign-in, and returns after a warning if init was skipped. The result arrives later
 * through onActivityResult, which the host Activity must forward. It parses the Intent only for
 * the RC_SIGN_IN request code and reports to the callback stored by the most recent login.
 */
package com.talnora.tc.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.talnora.google.GoogleSignIn;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

/**
 * Google账号相关操作
 */

public class GoogleUtil {
    private static GoogleSignIn mGoogleSignIn;
    /**
     * Replaced on every login call and never cleared, so a result goes to whichever callback was
     * stored last.
     */
    private static Callback mCallback;

    public static void init(FragmentActivity activity) {
        mGoogleSignIn = new GoogleSignIn(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mGoogleSignIn != null) {
            // The helper sees every result first; only the sign-in request code is parsed here,
            // and other codes pass through untouched.
            mGoogleSignIn.handleActivityResult(activity, requestCode, resultCode, data);
            if (requestCode == GoogleSignIn.RC_SIGN_IN) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                // A null result and an unsuccessful one are both reported with the same fixed
                // message; the reason is not passed on.
                if (result != null && result.isSuccess()) {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    String name = acct.getDisplayName();
                    String email = acct.getEmail();
                    String googleId = acct.getId();
                    // A missing photo becomes an empty string rather than null, so photoUrl is
                    // never null, while the other fields may be.
                    String photoUrl = acct.getPhotoUrl() == null ? "" : String.valueOf(acct.getPhotoUrl());

                    LogUtil.d("GoogleSignIn, onSuccess");
                    LogUtil.d("name：" + name + ",email:" + email + ",googleId:" + googleId + ",photoUrl:" + photoUrl);
                    if (mCallback != null) {
                        GoogleUser googleUser = new GoogleUser();
                        googleUser.setEmail(email);
                        googleUser.setName(name);
                        googleUser.setGoogleId(googleId);
                        googleUser.setPhotoUrl(photoUrl);
                        mCallback.onSuccess(googleUser);
                    }
                } else {
                    LogUtil.e("GoogleSignIn onFail");
                    if (mCallback != null) {
                        mCallback.onFail("GoogleSignIn onFail");
                    }
                }
            }
        }
    }

    public static void onDestroy(Activity activity) {
        if (mGoogleSignIn != null) {
            mGoogleSignIn.handleActivityDestroy(activity);
        }
    }

    public static void login(Callback callback) {
        if (mGoogleSignIn == null) {
            LogUtil.w("should call GoogleUtil.init() in Activity.onCreate !");
            return;
        }
        mCallback = callback;
        // Only launches the flow; the outcome comes back later through onActivityResult, not from
        // this call.
        mGoogleSignIn.startSignIn(null);
    }


    public interface Callback {
        void onSuccess(GoogleUser googleUser);

        void onFail(String error);
    }

    public static class GoogleUser {
        private String name;//用户名称
        private String googleId;//用户标识
        private String email;//用户所使用的邮箱
        private String photoUrl;//用户头像链接

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGoogleId() {
            return googleId;
        }

        public void setGoogleId(String googleId) {
            this.googleId = googleId;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }
    }

}
