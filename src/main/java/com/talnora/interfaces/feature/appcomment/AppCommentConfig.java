/*
 * Maps an AppCommentType to the fully qualified class name that the factory later builds by
 * reflection; a null type is logged as an error and then throws, and a type with no case also
 * throws.
 */
package com.talnora.interfaces.feature.appcomment;

import com.talnora.core.tools.EfunLogUtil;

/**
 * 引导
 *
 */
public class AppCommentConfig {

    private static final String TAG = AppCommentConfig.class.getSimpleName();
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.appcomment.impl.";//效验包名

    private static final String CLASS_NAME_APP_COMMENT_DEFAULT = CLASS_PACKAGE_NAME + "EfunAppCommentDefault";//默认引导实现类

    /**
     * 获取应用引导实现类类名
     *
     * @return
     */
    public static String getAppCommentClassName(EfunAppCommentFactory.AppCommentType appCommentType) {
        if (appCommentType == null) {
            EfunLogUtil.logE(TAG + ":AppCommentType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        // Each case must return a name under CLASS_PACKAGE_NAME; leaving the switch without a
        // match reaches the throw below.
        switch (appCommentType) {
            case DEFAULT:
                return CLASS_NAME_APP_COMMENT_DEFAULT;
        }

        throw new RuntimeException("配置有误！！");
    }


}
