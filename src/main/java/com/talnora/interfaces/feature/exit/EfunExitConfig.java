/*
 * Maps a market code to the fully qualified implementation class name that EfunExitFactory loads;
 * only "KR" is recognized.
 */
package com.talnora.interfaces.feature.exit;

import android.text.TextUtils;

/**退出游戏
 */

public class EfunExitConfig{

	private static final String TAG = EfunExitConfig.class.getSimpleName();
	/** 类存放所在包路径 */
	private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.exit.impl.";
	
	// 韩版
	private static final String CLASS_NAME_EFUN_EXIT_DEFAULT = CLASS_PACKAGE_NAME + "EfunExitKR";
	

	/**
	 * Null, empty or unrecognized codes throw RuntimeException instead of returning a name.
	 */
	public static String getEfunExitClassName(String marketCode) {
		if(TextUtils.isEmpty(marketCode))
			throw new RuntimeException("地区配置有误！！");
		
		switch (marketCode) { 
		case "KR":// 韩版
			return CLASS_NAME_EFUN_EXIT_DEFAULT;
		default:
			throw new RuntimeException("配置有误！！");
		}
	}
}
