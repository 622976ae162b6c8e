/*
 * Implements S2SListener to start ad tracking from service callbacks. s2sRunEvery first calls
 * EfunTwuiEntrance.init, then starts AppsFlyer, the Google Ads hook and a local alarm push, each
 * only when its EfunHelper switch is on. s2sResultRunOnlyOne starts Facebook tracking under the
 * same kind of switch, and the remaining lifecycle methods do nothing.
 */
package com.talnora.tc.ads;

import android.content.Context;
import android.content.Intent;

import com.talnora.ads.callback.S2SListener;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.util.EfunHelper;

/**
 * Ads s2s啟動 
 */
public class S2SAdvert implements S2SListener {
	
	/**s2sRunEvery 需要重複觸發的事項*/
	public void s2sRunEvery(Context context, Intent intent, int startId) {
		EfunTwuiEntrance.init(context);
		//appflyer
		if (EfunHelper.addAppflyer(context)) {
			AdvertUtil.AdsAppflyer.appFlyer(context);
		}
		//googleAds
		if (EfunHelper.addAdWords(context)) {
			AdvertUtil.adsAdWords(context);
		}
		//本地闹钟广播
		if (EfunHelper.addEfunAlarmPush(context)) {
			// Both resource strings must hold decimal integers, or parseInt throws
			// NumberFormatException before the alarm is set.
			int munite = Integer.parseInt(EfunResourceUtil.findStringByName(context,"EFUN_ALARMPUSH_BROADCAST_START"));
			int cycle = Integer.parseInt(EfunResourceUtil.findStringByName(context,"EFUN_ALARMPUSH_BROADCAST_CYCLE"));
			EfunLogUtil.logI("定時推送广播开始分鐘 --> " + munite);
			EfunLogUtil.logI("定時推送广播周期 --> " + cycle);
			EfunHelper.setAlarmPush(context, munite, cycle);
		}
	}

	/**s2sonDestroy 服務銷毀時候*/
	public void s2sonDestroy(Context context) {
	}

	public void onlyOnceForADS(Context context, Intent intent, int startId) {
		
	}

	/**s2sonStopServic 服務停止*/
	public void s2sonStopServic(Context context, Intent intent) {
	}

	/**s2sResultRunOnlyOne 結果回調*/
	public void s2sResultRunOnlyOne(Context context) {
			// facebook
		if (EfunHelper.addFacebook(context)) {
			AdvertUtil.AdsFacebook.facebook(context);
		}
	}

}
