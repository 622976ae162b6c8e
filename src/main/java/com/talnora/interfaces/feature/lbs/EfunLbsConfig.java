/*
 * Maps a market code to the fully qualified name of its location implementation class; "HT" is the
 * only code with a mapping.
 */
package com.talnora.interfaces.feature.lbs;

import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;

/**
 * 获取当前的LBS类名
 *
 */
public class EfunLbsConfig {
    private static final String TAG = EfunLbsConfig.class.getSimpleName();
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.lbs.impl.";

    // 台湾地理解析类
    private static final String CLASS_NAME_LBS_TW =
            CLASS_PACKAGE_NAME + "EfunLbsTW";



    /**
     * 得到当前的并且的类名
     *
     * @param market
     * @return
     */
    public static String getLbsClassName(String market) {
        // TextUtils.isEmpty is true for both null and "", so a missing market code is logged and
        // then thrown as a RuntimeException.
        if (TextUtils.isEmpty(market)) {
            // 配置有错
            EfunLogUtil.logE(TAG + ":market 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }

        String resultClassName;
        switch (market) {
            case "HT": // 台湾
                resultClassName = CLASS_NAME_LBS_TW;
                break;
            // Any other non-empty code, for example "JP", also throws.
            default:
                throw new RuntimeException("配置有误！！");
        }

        return resultClassName;
    }
}
