/*
 * Sets up ads for the KR market and forwards the activity's create, resume and pause events to the
 * KR ads helper singleton. init starts server-to-server ads and the Facebook proxy. Each lifecycle
 * override runs the base class handling first, logs, and then passes the same activity (and on
 * create, the bundle) on.
 */
package com.talnora.interfaces.feature.ads.impl;

import android.app.Activity;
import android.os.Bundle;

import com.talnora.ads.call.EfunAdsPlatform;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.ads.IEfunAds;
import com.talnora.kr.adsutil.EfunKrAdsUtils;
import com.facebook.efun.EfunFacebookProxy;

public class EfunAdsKR extends EfunBaseProduct implements IEfunAds {

	@Override
	public void init(Activity activity) {
		EfunAdsPlatform.initEfunAdsS2S(activity);
		EfunFacebookProxy.init(activity);
	}

	@Override
	public void onCreate(Activity activity, Bundle bundling) {
		// The base class handles the event before the KR helper sees it; the same order holds in
		// onResume and onPause.
		super.onCreate(activity, bundling);
		EfunLogUtil.logI("efunkr ads onCreate");
        EfunKrAdsUtils.getInstance().onCreate(activity, bundling);
    }

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		EfunLogUtil.logI("efunkr ads onResume");
		EfunKrAdsUtils.getInstance().onResume(activity);
    }
	
	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		EfunLogUtil.logI("efunkr ads onPause");
		EfunKrAdsUtils.getInstance().onPause(activity);
    }
}
