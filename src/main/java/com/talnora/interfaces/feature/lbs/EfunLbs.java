/*
 * Entry point for location features. Each efun* call asks EfunLbsFactory for the market's IEfunLbs
 * implementation, keeps it in iEfunLbs and delegates the call to it, so later activity results go
 * to whichever implementation was created last.
 */
package com.talnora.interfaces.feature.lbs;

import android.app.Activity;
import android.content.Intent;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.tc.entity.EfunMapEntity;

/**
 * 地理解析的功能
 *
 */
public class EfunLbs extends EfunBaseDelegate implements IEfunLbs {

    /**
     * 定位请求
     */
    public static final int REQUEST_LOCATION = 3775;
    /**
     * 启动地图
     */
    public static final int REQUEST_START_MAP = 3790;


    /**
     * Replaced by every efun* call and null until the first one; while null, onActivityResult
     * drops the result.
     */
    private IEfunLbs iEfunLbs;


    @Override
    public void init(Activity act) {
    }

    /**
     * 显示定位界面
     *
     * @param activity
     * @param entity
     */
    @Override
    public void efunShowMap(Activity activity, EfunMapEntity entity) {
        // Off the main thread the call only shows a message and returns; efunFetchMapMarkers and
        // efunLocationRequest below have no such check.
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        iEfunLbs = EfunLbsFactory.getInstance().create(activity, entity);
        iEfunLbs.efunShowMap(activity, entity);
    }

    /**
     * 获取地理位置列表
     *
     * @param activity
     * @param entity
     */
    @Override
    public void efunFetchMapMarkers(Activity activity, EfunMapEntity entity) {
        iEfunLbs = EfunLbsFactory.getInstance().create(activity, entity);
        iEfunLbs.efunFetchMapMarkers(activity, entity);
    }

    /**
     * 地理位置校验
     */
    @Override
    public void efunLocationRequest(Activity activity, EfunMapEntity entity) {
        iEfunLbs = EfunLbsFactory.getInstance().create(activity, entity);
        iEfunLbs.efunLocationRequest(activity, entity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards only to the implementation from the most recent efun* call.
        if (iEfunLbs != null) {
            iEfunLbs.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
