/*
 * Contract for market-specific event trackers, which also receive the lifecycle calls of
 * ILifeCircle.
 */
package com.talnora.interfaces.feature.track;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

public interface IEfunTrack extends ILifeCircle {

    /**
     *  用于统计事件的
     */
    void trackingEvent(Activity activity, EfunTrackingEventEntity trackingEventEntity);
}
