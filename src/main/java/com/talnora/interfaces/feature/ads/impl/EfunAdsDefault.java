/*
 * Sets up ads for the default market in two steps. It first starts the dynamic URL lookup from the
 * game code, a preferred address and a spare address. It then starts ads either with an advertiser
 * and partner or server-to-server, depending on whether a channel advertising id is configured.
 * The ads step does not use the lookup's result, whose callback only logs when nothing came back.
 */
package com.talnora.interfaces.feature.ads.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.ads.call.EfunAdsPlatform;
import com.talnora.core.beans.UrlBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.ads.IEfunAds;
import com.talnora.interfaces.util.EfunConfigUtil;

public class EfunAdsDefault extends EfunBaseProduct implements IEfunAds {

	@Override
	public void init(Activity act) {
		// 初始化动态url地址
		EfunDynamicUrl.initDynamicUrl(act, EfunResConfiguration.getGameCode(act),
                EfunResConfiguration.getDynamicPreferredUrl(act),
                EfunResConfiguration.getDynamicSpareUrl(act),
                new EfunCommandCallBack() {
                    @Override
                    public void cmdCallBack(EfunCommand cmd) {
                        // The cast assumes the command handed back is an EfunDynamicUrlCmd. A null
                        // result is only logged, so init goes on either way.
                        UrlBean urlbean = ((EfunDynamicUrlCmd)cmd).getResult();
                        if(urlbean == null){
                            EfunLogUtil.logW("urlbean is null in response");
                        }
                    }
                });
		// 初始化广告
		if (EfunConfigUtil.hasChannelAdverstingId(act)) {
            String advertisersName = EfunConfigUtil.getChannelAdvertiser(act);
            String partner = EfunConfigUtil.getChannelPartner(act);
            if (TextUtils.isEmpty(advertisersName)) {
                // An empty or null advertiser name falls back to "efun", so the partner call
                // always gets a non-empty name. The partner value is passed on as read, even if it
                // is empty.
                advertisersName = "efun";
            }
            EfunAdsPlatform.initEfunAdsWithPartner(act, advertisersName, partner);
        } else {
            // Without a channel advertising id, no advertiser or partner values are read at all.
            EfunAdsPlatform.initEfunAdsS2S(act);
        }
	}
}
