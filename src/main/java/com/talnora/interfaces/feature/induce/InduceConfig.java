/*
 * Maps a market code to the implementation class name for induce purchases; only "HT" is
 * recognized, mapping to EfunInduceTW.
 */
package com.talnora.interfaces.feature.induce;

import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;

/**诱导储值
 */

public class InduceConfig {
	
	private static final String TAG = InduceConfig.class.getSimpleName();
	
	/** 类存放所在包路径 */
	private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.induce.impl.";
	// 台版
	private static final String CLASS_NAME_INDUCE_TW = CLASS_PACKAGE_NAME + "EfunInduceTW";

	/**
	 * 获取不同地区下诱导储值实现类的名称
	 * @param market
	 * @return
	 */
	public static String getInduceClassName(String market) {
		// Null or empty market is logged with TAG before throwing; unrecognized codes throw
		// without a log.
		if(TextUtils.isEmpty(market)) {
			EfunLogUtil.logE(TAG + ":market 没有初始化！！！");
			throw new RuntimeException("配置有误！！");
		}
		switch (market) {
		case "HT":// 台版
			return CLASS_NAME_INDUCE_TW;
		default:
			throw new RuntimeException("配置有误！！");
		}
	}
}
