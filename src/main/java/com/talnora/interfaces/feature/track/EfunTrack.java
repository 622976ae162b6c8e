/*
 * Front door for event tracking and for passing lifecycle calls to the ad and analytics SDKs. init
 * starts Adjust and PerforMad when the config enables them. onResume and onPause forward to
 * Facebook when an application id is configured, and to Adjust and PerforMad when enabled.
 * trackingEvent runs only on the main thread. It adds the role level to the event bundle, reports
 * the role events in mUploadServerEventList through EfunEvent, and then hands the entity to a
 * market-specific IEfunTrack supplied by EfunTrackFactory.
 */
package com.talnora.interfaces.feature.track;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.event.EfunEvent;
import com.talnora.ads.performad.PerforMadUtil;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.facebook.efun.EfunFacebookProxy;

import java.util.Arrays;
import java.util.List;

public class EfunTrack extends EfunBaseDelegate implements IEfunTrack {

    /**
     * These events are also reported through EfunEvent.logEvent before the market delegate runs.
     * contains uses equals, so names must match exactly: "loginRole" matches but "LoginRole" does
     * not.
     */
    private final List<String> mUploadServerEventList = Arrays.asList(new String[]{"createdRole", "loginRole", "logoutRole", "upgradeRole", "finishguide"});
    /**
     * Overwritten on every trackingEvent call with the factory's result, so only the most recent
     * delegate is held.
     */
    private IEfunTrack mEfunTrackDelegate;

    @Override
    public void init(Activity act) {
        if (EfunConfigUtil.isAdjust(act)) {
            EfunAdjustProxy.getInstance().initAdjust(act);
        }
        if (EfunConfigUtil.isMadAds(act)) {
            PerforMadUtil.getInstance().onCreate(act,false);
        }
    }

    @Override
    public void trackingEvent(Activity activity, EfunTrackingEventEntity entity) {
        // Off the main thread the event is not tracked at all and only showMsg runs, so callers on
        // worker threads must post to the UI thread first.
        if (!isMainThread()){
            showMsg(activity);
        }else{
            EfunLogUtil.logD("EfunTrack","EfunTrackingEventEntity --> " + entity.toString());
            Bundle bundle = entity.getBundle();
            if (bundle == null){
                bundle = new Bundle();
            }
            // A null or empty role level leaves the bundle untouched.
            if (entity.getRoleLevel() != null && entity.getRoleLevel().length() > 0)bundle.putString("roleLevel",entity.getRoleLevel());
            if (mUploadServerEventList.contains(entity.getEvent())){
                EfunEvent.logEvent(activity,entity.getUserId(),entity.getEvent(),entity.getRoleLevel());
            }
            // A delegate is requested for every event. The factory throws RuntimeException when
            // the market code or the class lookup fails, and that exception reaches the caller.
            mEfunTrackDelegate = EfunTrackFactory.getInstance().create(activity,entity);
            mEfunTrackDelegate.trackingEvent(activity,entity);

        }
    }

    @Override
    public void onResume(Activity activity) {
        // The base lifecycle runs first. Each SDK is then resumed only if its config flag, or for
        // Facebook the application id, is present. onPause follows the same order.
        super.onResume(activity);
        if (!TextUtils.isEmpty(EfunResConfiguration.getApplicationId(activity))){
            EfunFacebookProxy.activateApp(activity);
        }
        if (EfunConfigUtil.isAdjust(activity)) {
            EfunAdjustProxy.getInstance().onResume();
        }
        if (EfunConfigUtil.isMadAds(activity)) {
            PerforMadUtil.getInstance().onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (!TextUtils.isEmpty(EfunResConfiguration.getApplicationId(activity))){
            EfunFacebookProxy.deactivateApp(activity);
        }
        if (EfunConfigUtil.isAdjust(activity)) {
            EfunAdjustProxy.getInstance().onPause();
        }
        if (EfunConfigUtil.isMadAds(activity)) {
            PerforMadUtil.getInstance().onPause(activity);
        }
    }
}
