/*
 * Maps a PushType to the fully qualified name of the class that the push factory instantiates. A
 * null type is logged and rejected with a RuntimeException.
 */
package com.talnora.interfaces.feature.push;

import com.talnora.core.tools.EfunLogUtil;

public class PushConfig {

    private static final String TAG = PushConfig.class.getSimpleName();
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.push.impl.";
    private static final String CLASS_NAME_DEFAULT = CLASS_PACKAGE_NAME + "EfunPushDefault";

    public static String getPushClassName(EfunPushFactory.PushType type) {
        if (type == null) {
            EfunLogUtil.logE(TAG + ":PushType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        switch (type) {
            // Placing default beside DEFAULT makes any non-null type resolve to the default class.
            default:
            case DEFAULT:
                return CLASS_NAME_DEFAULT;
        }
    }
}
