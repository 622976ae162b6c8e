/*
 * Contract for an ads wall implementation: open the wall for an activity with the caller's
 * parameters, on top of the lifecycle callbacks from ILifeCircle.
 */
package com.talnora.interfaces.feature.adswall;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;

/**
 * 广告墙接口
 *
 */
public interface IEfunAdsWall extends ILifeCircle {

    String TAG = IEfunAdsWall.class.getSimpleName();

    /**
     *
     * 打开广告墙
     *
     * @param act
     * @param entity 广告墙参数
     *
     */
    void openAdsWall(Activity act, EfunAdsWallEntity entity);

}
