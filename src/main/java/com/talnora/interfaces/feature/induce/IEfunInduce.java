package com.talnora.interfaces.feature.induce;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunInduceEntity;

/**诱导储值
 */

public interface IEfunInduce extends ILifeCircle {

	/**
	 * 显示诱导储值页面
	 * @param activity
	 * @param entity
	 */
	void efunShowIapInduceView(Activity activity, EfunInduceEntity entity);
	
}
