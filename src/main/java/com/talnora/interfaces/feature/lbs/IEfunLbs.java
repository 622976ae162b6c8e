package com.talnora.interfaces.feature.lbs;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.tc.entity.EfunMapEntity;

/**
 * 地理接口与解析接口
 *
 */
public interface IEfunLbs extends ILifeCircle {

    /**
     * 显示map.
     *
     * @param activity 必须activity
     * @param entity
     */
    public void efunShowMap(Activity activity, EfunMapEntity entity);

    /**
     * 获取地理信息
     *
     * @param activity
     * @param entity
     */
    public void efunFetchMapMarkers(Activity activity, EfunMapEntity entity);

    /**
     * 地理位置请求
     *
     * @param activity
     * @param entity
     */
    public void efunLocationRequest(Activity activity, EfunMapEntity entity);


}
