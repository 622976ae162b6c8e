/*
 * Starts the third-party tracking that S2SAdvert switches on: AppsFlyer tracking through EfunAF, a
 * Google Ads hook that only writes a log line, and Facebook tracking.
 */
package com.talnora.tc.ads;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.facebook.efun.EfunFacebookProxy;

public class AdvertUtil {
	
	private static final String TAG = "efunLog";
	private static final String ADSTAG = "efunads";
	
	/**adsAdWords google Ads*/
	public static void adsAdWords(Context context) {
		EfunLogUtil.logI("adsAdWords启动");
	}


	/**appflyer统计平台*/
	public static class AdsAppflyer{
		/**appflyer参数*/
		public static void appFlyer(Context context) {
			EfunLogUtil.logI("Ads appFlyer");
			EfunAF.getInstance().startTracking(context);
		}
	}
	
	

	/**facebook统计，仅在配置了appid时启动*/
	public static class AdsFacebook {
		public static void facebook(Context context) {
			EfunLogUtil.logI(TAG, "facebook广告启动");
			// The Facebook proxy is created only when the application ID resource is non-empty;
			// otherwise this method only logs.
			if (!TextUtils.isEmpty(EfunResConfiguration.getApplicationId(context))) {
				// facebook统计
				new EfunFacebookProxy(context);
				EfunLogUtil.logI(ADSTAG,"AdsFacebook + appid:"+ EfunResConfiguration.getApplicationId(context));
			}
		}
	}
	
}
