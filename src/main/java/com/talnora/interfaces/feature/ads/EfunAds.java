/*
 * Ads entry point that, when called on the main thread, fetches the advertising ID, calls
 * EfunSwitchHelper.cleanUnifySwitch, creates the regional ads implementation through the factory
 * and initialises the Facebook proxy. After that it forwards lifecycle callbacks to that
 * implementation.
 */
package com.talnora.interfaces.feature.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.tools.GoogleAdUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.facebook.efun.EfunFacebookProxy;

public class EfunAds extends EfunBaseDelegate implements IEfunAds {

    private IEfunAds mEfunAds;


    @Override
    public void init(Activity act) {
        // Off the main thread only showMsg runs and nothing is initialised, so mEfunAds stays
        // null.
        if (!isMainThread())
            showMsg(act);
        else {

            /*获取Advertising id*/
            GoogleAdUtil.initialAdvertisingId(act);

            EfunSwitchHelper.cleanUnifySwitch(act);

            mEfunAds = EfunAdsFactory.getInstance().create(act);
            mEfunAds.init(act);

            EfunFacebookProxy.init(act);
        }

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mEfunAds != null) {
            mEfunAds.onActivityResult(activity, requestCode, resultCode, data);
        }


    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        // Requires init to have run on the main thread first; unlike onActivityResult, this and
        // the resume and pause forwards use mEfunAds without a null check.
        mEfunAds.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        mEfunAds.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        mEfunAds.onPause(activity);
    }

}
