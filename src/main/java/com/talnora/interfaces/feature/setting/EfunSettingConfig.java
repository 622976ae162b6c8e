/*
 * Maps a market code to the class name that the setting factory instantiates. KR, JP, HT, AE and
 * GB all map to EfunSettingDefault. An empty code or any other value throws a RuntimeException.
 */
package com.talnora.interfaces.feature.setting;

import android.text.TextUtils;

/**
 * 设置工厂的配置
 */
public class EfunSettingConfig {
    // debug日志Tag
    private static final String TAG = EfunSettingConfig.class.getSimpleName();

    //类的包名
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.setting.impl.";

    //EfunSettingDefault 的类名
    private static final String CLASS_NAME_EFUN_SETTING_DEFAULT = CLASS_PACKAGE_NAME + "EfunSettingDefault";


    public static String getEfunExitClassName(String marketCodeConfig) {
        // TextUtils.isEmpty also catches null, so the string switch below never receives null.
        if (TextUtils.isEmpty(marketCodeConfig)) {
            throw new RuntimeException("地区配置有误！！");
        }
        switch (marketCodeConfig) {
            case "KR":
            case "JP":
            case "HT":
            case "AE":
            case "GB":
                return CLASS_NAME_EFUN_SETTING_DEFAULT;
            default:
                throw new RuntimeException("配置有误！！");
        }

    }


}
