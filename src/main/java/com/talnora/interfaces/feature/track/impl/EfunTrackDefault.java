/*
 * Tracks events for the AE market type, used for market codes AE and GB. Null entities and
 * entities without an event name are ignored. When the low bit of the tracking channel is set, a
 * "RedPeople_Event" syncs the role through RedPersonHelper, and any other event goes to each
 * enabled SDK: AppsFlyer, Facebook, Firebase, PerforMad and Adjust. When the bit is clear, the
 * entity goes to EfunEventMgr.
 */
package com.talnora.interfaces.feature.track.impl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.ads.performad.PerforMadUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.EfunGoogleProxy;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.track.IEfunTrack;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.interfaces.util.EfunDataTransferUtil;
import com.talnora.os.sdk.util.RedPersonHelper;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.facebook.efun.EfunFacebookProxy;

public class EfunTrackDefault extends EfunBaseProduct implements IEfunTrack {

    @Override
    public void trackingEvent(Activity activity, EfunTrackingEventEntity trackingEventEntity) {
        if(trackingEventEntity == null){
            return;
        }
        if(TextUtils.isEmpty(trackingEventEntity.getEvent())){
            return;
        }
        //  事件统计渠道: 最低位为1时走默认的各个渠道，否则走自定义的渠道
        int trackingChannel = trackingEventEntity.getTrackingChannel();
        // Example: channel 1 or 3 masks to 1 and takes the default SDKs, while channel 0 or 2
        // masks to 0 and goes to EfunEventMgr. No other bits are inspected here.
        if((trackingChannel & 0x01) == 0x01){
            EfunLogUtil.logD("efunTrackingEvent:" + trackingEventEntity.getEvent());
            // This event goes only to RedPersonHelper and skips every analytics SDK.
            if ("RedPeople_Event".equals(trackingEventEntity.getEvent())){
                //  红人同步角色消息
                String userID = trackingEventEntity.getUserId();
                String serverCode = trackingEventEntity.getServerCode();
                RedPersonHelper.synchronizeRole(activity,userID, serverCode);
            }else {
                //  appsflyer事件统计
                if(EfunConfigUtil.isAppsflyer(activity)){
                    // AppsFlyer receives the bundle converted to a map, while Facebook receives
                    // the Bundle itself. Each SDK check is independent, so one event can reach
                    // several SDKs.
                    EfunAF.getInstance().addGameTrackingEvent(activity, trackingEventEntity.getEvent(), EfunDataTransferUtil.getMapFromBundle(trackingEventEntity.getBundle()));
                }
                //  FB事件统计
                if(EfunConfigUtil.isFbEvent(activity)){
                    EfunFacebookProxy.trackingEvent(activity, trackingEventEntity.getEvent(), trackingEventEntity.getBundle());
                }
                //  firebase事件统计
                if (EfunConfigUtil.isFirebase(activity)){
                    EfunLogUtil.logD("=============firebase事件统计=================");
                    // A null bundle is replaced with an empty one, so Firebase still logs the
                    // event, just without parameters.
                    Bundle bundle = trackingEventEntity.getBundle();
                    if (bundle == null){
                        bundle = new Bundle();
                    }
                    EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(activity,trackingEventEntity.getEvent(),bundle);
                }
                //  performAD 事件统计
                if (EfunConfigUtil.isMadAds(activity)){
                    // PerforMad receives only the event name under the fixed category "user".
                    // Bundle parameters are not passed, and the same holds for Adjust below.
                    PerforMadUtil.getInstance().trackEvent(activity,"user", trackingEventEntity.getEvent());
                }
                //  adjust
                if(EfunConfigUtil.isAdjust(activity)){
                    EfunAdjustProxy.getInstance().adjustEventTracking(activity,trackingEventEntity.getEvent());
                }
            }
        }else{
            //  自定义的各个渠道
            EfunEventMgr.trackEvent(activity,trackingEventEntity);
        }

    }
}
