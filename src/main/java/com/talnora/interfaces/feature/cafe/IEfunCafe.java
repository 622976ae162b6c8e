/*
 * Contract for forum implementations: a single entry point, cafeHome, plus the lifecycle callbacks
 * inherited from ILifeCircle.
 */
package com.talnora.interfaces.feature.cafe;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;

/**
 * 论坛 接口
 */

public interface IEfunCafe extends ILifeCircle {

    void cafeHome(Activity act, EfunCafeEntity efunCafeEntity);
}
