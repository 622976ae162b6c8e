/*
 * Tracks events for the TW market type, used for market code HT. Null entities are dropped, and
 * empty event names are dropped with an error log. When the low bit of the tracking channel is
 * set, "RedPeople_Event" syncs the role through the RedPersonHelper from com.talnora.tc.util, and
 * other events go to Firebase and Adjust when enabled. Otherwise the entity goes to EfunEventMgr.
 */
package com.talnora.interfaces.feature.track.impl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.EfunGoogleProxy;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.track.IEfunTrack;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.tc.util.RedPersonHelper;

public class EfunTrackTW extends EfunBaseProduct implements IEfunTrack {
    @Override
    public void trackingEvent(Activity activity, EfunTrackingEventEntity trackingEventEntity) {
        if(trackingEventEntity == null){
            return;
        }
        // Logged before validation, so an entity later rejected for an empty event still appears
        // in the log.
        EfunLogUtil.logI("EfunTrackingEventEntity--> " + trackingEventEntity.toString());
        String event = trackingEventEntity.getEvent();
        if(TextUtils.isEmpty(event)) {
            EfunLogUtil.logE("trackingEventEntity.getParentEvent is null");
            return;
        }
        //  事件统计渠道: 最低位为1时走默认的各个渠道，否则走自定义的渠道
        int trackingChannel = trackingEventEntity.getTrackingChannel();
        EfunLogUtil.logI("trackingEvent , trackingChannel: "+trackingChannel);
        // Example: channel 5 masks to 1 and uses Firebase and Adjust, while channel 4 masks to 0
        // and goes to EfunEventMgr.
        if((trackingChannel & 0x01) == 0x01){
            EfunLogUtil.logI("trackingEvent , Track_Type_Defult. event : "+event);
            if ("RedPeople_Event".equals(event)){
                //  红人同步角色消息
                String userID = trackingEventEntity.getUserId();
                String serverCode = trackingEventEntity.getServerCode();
                RedPersonHelper.synchronizeRole(activity,userID, serverCode);
            }else {
                if (EfunConfigUtil.isFirebase(activity)){
                    // Firebase gets an empty Bundle when the entity has none, so the event is
                    // still logged, without parameters.
                    Bundle bundle = trackingEventEntity.getBundle();
                    if (bundle == null){
                        bundle = new Bundle();
                    }
                    EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(activity,event,bundle);
                }
                if (EfunConfigUtil.isAdjust(activity)){
                    EfunAdjustProxy.getInstance().adjustEventTracking(activity,trackingEventEntity.getEvent());
                }
            }
        }else{
            //  自定义的各个渠道
            EfunEventMgr.trackEvent(activity,trackingEventEntity);
        }
    }
}
