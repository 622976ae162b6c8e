/*
 * Chooses the class name of the forum implementation from a market code; a null or empty code is
 * logged and throws, and only "KR" maps to a class, so every other code also throws.
 */
package com.talnora.interfaces.feature.cafe;

import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.feature.induce.InduceConfig;

/**
 * 论坛
 *
 */
public class CafeConfig {

    private static final String TAG = InduceConfig.class.getSimpleName();
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.cafe.impl.";//论坛效验包名

    private static final String CLASS_NAME_CAFE_DEFAULT = CLASS_PACKAGE_NAME + "EfunCafeDefault";//默认实现类

    /**
     * 获取论坛实现类类名
     *
     * @return
     */
    public static String getCafeClassName(String market) {
        if (TextUtils.isEmpty(market)) {
            EfunLogUtil.logE(TAG + ":market 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        // Adding a market means adding a case here that returns a name under CLASS_PACKAGE_NAME.
        switch (market) {
            case "KR":
                return CLASS_NAME_CAFE_DEFAULT;
        }

        throw new RuntimeException("配置有误！！");
    }
}
