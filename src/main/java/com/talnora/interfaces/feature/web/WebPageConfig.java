/*
 * Maps a WebType to the fully qualified name of its implementation in the impl package, which the
 * factory then loads by reflection. A null type is logged first. Every value other than DEFAULT
 * and KR raises a RuntimeException, so the empty default is never returned.
 */
package com.talnora.interfaces.feature.web;

import com.talnora.core.tools.EfunLogUtil;

public class WebPageConfig {

    private static final String TAG = WebPageConfig.class.getSimpleName();
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.web.impl.";
    private static final String CLASS_NAME_WEB_PAGE_DEFAULT = CLASS_PACKAGE_NAME + "EfunWebPageDefault";
    private static final String CLASS_NAME_WEB_PAGE_KR = CLASS_PACKAGE_NAME + "EfunWebPageKr";

    public static String getWebClassName(EfunWebPageFactory.WebType webType){
        String className = "";

        // Null means the factory found no matching market code.
        if (webType == null){
            EfunLogUtil.logE(TAG+":webType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }

        switch (webType){
            case DEFAULT:
                className = CLASS_NAME_WEB_PAGE_DEFAULT;
                break;
            case KR:
                className = CLASS_NAME_WEB_PAGE_KR;
                break;
            default:
                throw new RuntimeException("配置有误！！");
        }

        return className;
    }
}
