/*
 * Tracks events for the KR market type by passing every entity to EfunEventMgr, regardless of the
 * tracking channel bit.
 */
package com.talnora.interfaces.feature.track.impl;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.feature.track.IEfunTrack;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

public class EfunTrackKR extends EfunBaseDelegate implements IEfunTrack {


    /**
     * Left empty, so no SDK is started for this market.
     */
    @Override
    public void init(Activity act) {

    }

    @Override
    public void trackingEvent(Activity activity, EfunTrackingEventEntity trackingEventEntity) {
        //  自定义的各个渠道
        EfunEventMgr.trackEvent(activity,trackingEventEntity);
    }
}
