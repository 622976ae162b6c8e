/*
 * A lazily created singleton that turns the configured market code into an ads wall type. It gets
 * the class name for that type from AdsWallConfig and instantiates it with the base factory's
 * invoke. The type is resolved once and kept on the instance, so a later change to the market code
 * is not picked up.
 */
package com.talnora.interfaces.feature.adswall;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

public class EfunAdsWallFactory extends BaseFactory {


	/**
	 * 广告墙类型
	 */
	public enum AdsWallType {
		DEFUALT, KR, JP,GB
	}

	private static EfunAdsWallFactory instance = null;

	private AdsWallType mAdsWallType; // 广告墙类型

	public static EfunAdsWallFactory getInstance() {
		// Creates the instance on the first call and returns that same instance afterwards.
		if (instance == null) {
			instance = new EfunAdsWallFactory();
		}
		return instance;
	}

	private void initAdsWallType(Context cxt) {
		// Computed only while unset. "AE" and "HT" both give DEFUALT. An unlisted code leaves the
		// type null, so create throws from AdsWallConfig and the next call tries again.
		if (mAdsWallType == null) {
			String marketCode = EfunConfigUtil.getMarketCodeConfig(cxt);
			switch (marketCode) {
			case "AE":
				mAdsWallType = AdsWallType.DEFUALT;
				break;
			case "KR":
				mAdsWallType = AdsWallType.KR;
				break;
			case "HT":
				mAdsWallType = AdsWallType.DEFUALT;
				break;
			case "JP":
				mAdsWallType = AdsWallType.JP;
				break;
			case "GB":
				mAdsWallType = AdsWallType.GB;
				break;
			default:
				break;
			}
		}
	}

	public IEfunAdsWall create(Activity act) {
		initAdsWallType(act);

		String clazzName = AdsWallConfig.getAdsWallClassName(mAdsWallType);
		Object obj = invoke(clazzName);

		// A null from invoke, or an object of another type, ends in this exception, which names
		// the class.
		if (!(obj instanceof IEfunAdsWall)) {
			throw new RuntimeException("Class not found!!ClassName:" + clazzName);
		}

		return (IEfunAdsWall) obj;
	}

}
