/*
 * Starts ads for the TW market: a full APK registers with a partner tag built from the game code,
 * and any other build falls back to server-to-server.
 */
package com.talnora.interfaces.feature.ads.impl;

import android.app.Activity;

import com.talnora.ads.call.EfunAdsPlatform;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.ads.IEfunAds;
import com.talnora.interfaces.util.EfunConfigUtil;

public class EfunAdsTW extends EfunBaseProduct implements IEfunAds {

	@Override
	public void init(Activity act) {
		if (EfunConfigUtil.isFullApk(act)) {
			// For game code "abc" the tag becomes "gw$$gw_abc_tw_2_apk", with an empty partner.
			EfunAdsPlatform.initEfunAdsWithPartner(act, "gw$$gw_" + EfunResConfiguration.getGameCode(act) + "_tw_2_apk", "");
		} else {
			EfunAdsPlatform.initEfunAdsS2S(act);
		}
	}
}
