/*
 * Tracks events for the JP market type. With the low bit of the tracking channel set, the event
 * name alone goes to AppsFlyer and Adjust when each is enabled. Otherwise the entity goes to
 * EfunEventMgr. Unlike the default tracker, it neither rejects an empty event name nor treats
 * "RedPeople_Event" specially.
 */
package com.talnora.interfaces.feature.track.impl;

import android.app.Activity;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.track.IEfunTrack;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

public class EfunTrackJP extends EfunBaseProduct implements IEfunTrack {
    @Override
    public void trackingEvent(Activity activity, EfunTrackingEventEntity trackingEventEntity) {
        if(trackingEventEntity == null){
            return;
        }
        //  事件统计渠道: 最低位为1时走默认的各个渠道，否则走自定义的渠道
        int trackingChannel = trackingEventEntity.getTrackingChannel();
        if((trackingChannel & 0x01) == 0x01) {
            //  appsflyer事件统计
            if (EfunConfigUtil.isAppsflyer(activity)) {
                // This overload passes no parameters, so bundle values never reach AppsFlyer from
                // this tracker.
                EfunAF.getInstance().addGameTrackingEvent(activity, trackingEventEntity.getEvent());
            }
            if(EfunConfigUtil.isAdjust(activity)){
                EfunAdjustProxy.getInstance().adjustEventTracking(activity,trackingEventEntity.getEvent());
            }
        }else{
            //  自定义的各个渠道
            EfunEventMgr.trackEvent(activity,trackingEventEntity);
        }

    }
}
