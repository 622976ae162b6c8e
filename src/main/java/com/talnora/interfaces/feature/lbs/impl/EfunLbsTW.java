/*
 * Location implementation for the "HT" market. The request methods cache callbacks from the
 * EfunMapEntity, and onActivityResult later fires them by request code. A result fires a callback
 * only if the matching request method ran on this same instance, because the callbacks are
 * per-object fields.
 */
package com.talnora.interfaces.feature.lbs.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.lbs.EfunLbs;
import com.talnora.interfaces.feature.lbs.IEfunLbs;
import com.talnora.tc.callback.EfunLocationRequestCallback;
import com.talnora.tc.callback.EfunMapCallback;
import com.talnora.tc.entity.EfunMapEntity;

/**
 * 地理解析的接口
 *
 */
public class EfunLbsTW extends EfunBaseProduct implements IEfunLbs {
    private static final String SDK_TAG = EfunLbsTW.class.getSimpleName();
    /**
     * 地图关闭的回调
     */
    private EfunMapCallback mapCallback;
    /**
     * 位置请求
     */
    private EfunLocationRequestCallback locationRequestCallback;

    /**
     * 显示地图
     *
     * @param activity
     * @param entity
     */
    @Override
    public void efunShowMap(Activity activity, EfunMapEntity entity) {
        // Kept for REQUEST_START_MAP results; a later call replaces the earlier callback.
        mapCallback = entity.getMapCallback();
    }

    /**
     * 获取地理数据信息
     *
     * @param context
     * @param entity
     */
    @Override
    public void efunFetchMapMarkers(Activity context, EfunMapEntity entity) {
        // 获取标准点的回调
        entity.getMarkerCallback();

    }

    /**
     * 地理位置请求
     *
     * @param activity
     * @param entity
     */
    @Override
    public void efunLocationRequest(Activity activity, EfunMapEntity entity) {
        // 缓存位置请求的回调
        locationRequestCallback = entity.getLocationRequestCallback();

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The base class sees the result first. The two checks below are independent, but the
        // request codes differ, so at most one matches.
        super.onActivityResult(activity, requestCode, resultCode, data);
        // 地图关闭
        if (requestCode == EfunLbs.REQUEST_START_MAP && mapCallback != null) {
            // Fires for any result code once a map callback has been cached.
            mapCallback.onMapClosed();
        }

        // 校验地理位置
        if (requestCode == EfunLbs.REQUEST_LOCATION) {
            // Only Activity.RESULT_OK (-1) counts as success; RESULT_CANCELED (0) or any custom
            // code reports failure.
            switch (resultCode) {
                case Activity.RESULT_OK: // 地址已验证
                    if (locationRequestCallback != null) {
                        locationRequestCallback.onSuccess();
                    }
                    break;
                default: // 其他值
                    if (locationRequestCallback != null) {
                        locationRequestCallback.onFailed();
                    }
                    break;
            }
        }
    }
}
