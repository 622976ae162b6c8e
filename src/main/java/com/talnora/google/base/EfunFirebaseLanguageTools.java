/*
 * Reads the SDK language setting and rewrites it into the hyphenated language code Firebase
 * accepts.
 */
package com.talnora.google.base;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;

public class EfunFirebaseLanguageTools {

    /***
     * 目的：转换成firebase能接受的语言
     * sdk语言与firebase的语言缩写中间一个是”_“，一个是”-“，例如：zh-CN
     * zh_CH和zh-CH两种简写统一转换为zh-CN
     *
     * @param language
     * @return
     */
    private static String efunLagFromSdkToFirebase(String language) {
        // Both zh_CH and zh-CH map to zh-CN. Any other code only has its underscores swapped, so
        // en_US becomes en-US. The language must be non-null, since replace is called on it.
        if (!"zh_CH".equals(language) && !"zh-CH".equals(language)){
            return language.replace("_","-");
        }else{
            return "zh-CN";
        }
    }

    public static String efunLagFirebaseLanguage(Context con) {
        String language = EfunResConfiguration.getSDKLanguage(con);
        return efunLagFromSdkToFirebase(language);
    }

}
