/*
 * Wraps a GoogleApiClient, built with default sign-in options, for one FragmentActivity. It
 * launches the Google sign-in screen and reacts to that screen's result. The constructor builds
 * the client. startSignIn starts the sign-in intent under RC_SIGN_IN. The host activity must
 * forward its onActivityResult to handleActivityResult, and its destruction to
 * handleActivityDestroy.
 */
package com.talnora.google;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.talnora.core.tools.EfunLogUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Google 登录：打开登录页面，结果在 onActivityResult 中以 RC_SIGN_IN 返回
 */
public class GoogleSignIn {

    private static final String TAG = "GoogleSignIn";
    public static final int RC_SIGN_IN = 9001;

    private FragmentActivity mActivity;
    private GoogleApiClient mGoogleApiClient;

    public GoogleSignIn(FragmentActivity activity) {
        this.mActivity = activity;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        mGoogleApiClient = new GoogleApiClient.Builder(activity).addApi(Auth.GOOGLE_SIGN_IN_API, options).build();
    }

    /**
     * @param serverClientId 服务端的 client id，不需要时传 null
     */
    public void startSignIn(String serverClientId) {
        EfunLogUtil.logI(TAG, "startSignIn serverClientId:" + serverClientId);
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // The result comes back to the activity given to the constructor, not to this class, so
        // the activity must pass it on.
        mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            EfunLogUtil.logI(TAG, "sign in resultCode:" + resultCode);
        }
    }

    /**
     * Must be the last call, because it drops the client that startSignIn needs.
     */
    public void handleActivityDestroy(Activity activity) {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
            // Clearing the field makes a second destroy call do nothing.
            mGoogleApiClient = null;
        }
    }
}
