/*
 * Maps an ads wall type to the fully qualified class name that the factory instantiates by
 * reflection. Every current type (DEFUALT, KR, JP and GB) resolves to the default implementation's
 * name.
 */
package com.talnora.interfaces.feature.adswall;

import com.talnora.core.tools.EfunLogUtil;

public class AdsWallConfig {

    private final static String TAG =  AdsWallConfig.class.getSimpleName();

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.adswall.impl.";

    private static final String CLASS_NAME_DEFAULT = CLASS_PACKAGE_NAME + "EfunAdsWallDefault";
    private static final String CLASS_NAME_KR = CLASS_PACKAGE_NAME + "EfunAdsWallKR";
    private static final String CLASS_NAME_JP = CLASS_PACKAGE_NAME + "EfunAdsWallJP";
    private static final String CLASS_NAME_GB = CLASS_PACKAGE_NAME + "EfunAdsWallGB";

    public static String getAdsWallClassName(EfunAdsWallFactory.AdsWallType adsWallType) {
        // A null type means the factory matched no market code. The method fails at once with a
        // RuntimeException instead of returning a name.
        if(adsWallType == null){
            EfunLogUtil.logE(TAG+":AdsWallType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        switch (adsWallType) {
            case DEFUALT:
            case KR:
            case JP:
            case GB:
                return CLASS_NAME_DEFAULT;
            // Reached only if an enum constant has no case above.
            default:
                throw new RuntimeException("配置有误！！");
        }
    }

}
