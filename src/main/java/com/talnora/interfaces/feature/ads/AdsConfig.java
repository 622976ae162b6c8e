/*
 * Maps an ads type to the fully qualified name of the implementation class that the factory loads
 * reflectively; JP and DEFAULT share the same class.
 */
package com.talnora.interfaces.feature.ads;

import com.talnora.core.tools.EfunLogUtil;

public class AdsConfig {

    /**
     * The trailing dot and package must match the real implementation classes, because
     * Class.forName receives these strings built by concatenation.
     */
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.ads.impl.";


    private static final String CLASS_NAME_KR = CLASS_PACKAGE_NAME + "EfunAdsKR";
    private static final String CLASS_NAME_TW = CLASS_PACKAGE_NAME + "EfunAdsTW";
    private static final String CLASS_NAME_DEFAULT = CLASS_PACKAGE_NAME + "EfunAdsDefault";

    private static final String TAG = AdsConfig.class.getSimpleName();


    public static String getAdsClassName(EfunAdsFactory.AdsType mAdsType) {
        String className = "";

        // A null type comes from the factory's market-code switch matching nothing; failing here
        // with a log gives a clearer error than the switch's own NullPointerException.
        if (mAdsType == null) {
            EfunLogUtil.logE(TAG + ":AdsWallType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }

        switch (mAdsType) {
            case DEFAULT:
                className = CLASS_NAME_DEFAULT;
                break;
            case KR:
                className = CLASS_NAME_KR;
                break;
            case TW:
                className = CLASS_NAME_TW;
                break;
            case JP:
                className = CLASS_NAME_DEFAULT;
                break;
            default:
                throw new RuntimeException("配置有误！！");
        }
        return className;

    }
}
