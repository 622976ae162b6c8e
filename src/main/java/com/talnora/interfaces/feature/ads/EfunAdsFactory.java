/*
 * Lazily created singleton that resolves the configured market code to an ads type once and caches
 * it. On each create call it returns a new, reflectively built ads implementation.
 */
package com.talnora.interfaces.feature.ads;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.common.EfunConstants;
import com.talnora.interfaces.util.EfunConfigUtil;

public class EfunAdsFactory extends BaseFactory {

    private static EfunAdsFactory instance;

    private AdsType mAdsType;

    public static EfunAdsFactory getInstance() {
        if (instance == null) {
            instance = new EfunAdsFactory();
        }
        return instance;
    }


    public IEfunAds create(Activity act) {
        initAdsType(act);
        String clazzName = AdsConfig.getAdsClassName(this.mAdsType);
        Object obj = invoke(clazzName);
        // invoke already throws when the class cannot be loaded; this check covers a class that
        // loads but does not implement IEfunAds.
        if (!(obj instanceof IEfunAds)) {
            throw new RuntimeException("Class not found!!ClassName:" + clazzName);
        }
        return (IEfunAds) obj;
    }


    private void initAdsType(Context cxt) {

        // The type is resolved only once, so later create calls reuse it even if the configured
        // market code changes.
        if (mAdsType == null) {
            String marketCode = EfunConfigUtil.getMarketCodeConfig(cxt);
            // An unknown code leaves mAdsType null, which AdsConfig then rejects. For example, AE
            // and GB both map to DEFAULT, and HT maps to TW.
            switch (marketCode) {
                case EfunConstants.market_code.KR:
                    mAdsType = AdsType.KR;
                    break;
                case EfunConstants.market_code.HT:
                    mAdsType = AdsType.TW;
                    break;
                case EfunConstants.market_code.JP:
                    mAdsType = AdsType.JP;
                    break;
                case EfunConstants.market_code.AE:
                case EfunConstants.market_code.GB:
                    mAdsType = AdsType.DEFAULT;
                    break;
            }
        }
    }

    public enum AdsType {
        DEFAULT,
        KR,
        TW,
        JP
    }


}
