/*
 * Looks up strings and drawables by name, choosing a per-language variant from the SDK language
 * setting. Traditional Chinese (zh_HK, zh_TW, or no language set) uses the plain name. Any other
 * language first tries a language-tagged name and falls back to the plain one when that lookup
 * finds nothing.
 */
package com.talnora.tc.util;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;

public class ResourceUtil {
    private static final String LANGUAGE_ZH_HK = "zh_HK";
    private static final String LANGUAGE_ZH_TW = "zh_TW";
    private static final String UNDERLINE = "_";

    public static boolean isTraditionalChinese(Context context) {
        String sdkLanguage = EfunResConfiguration.getSDKLanguage(context);
        return isTraditionalChinese(sdkLanguage);
    }

    /**
     * An empty or null language counts as Traditional Chinese, so the plain names are the
     * defaults. Matching ignores case, so "ZH_tw" matches too.
     */
    private static boolean isTraditionalChinese(String sdkLanguage) {
        return TextUtils.isEmpty(sdkLanguage)
                || LANGUAGE_ZH_HK.equalsIgnoreCase(sdkLanguage)
                || LANGUAGE_ZH_TW.equalsIgnoreCase(sdkLanguage);
    }

    public static String getString(Context context, String name) {
        String result = "";
        if (null == context) {
            return result;
        }
        if (TextUtils.isEmpty(name)) {
            return result;
        }
        String sdkLanguage = EfunResConfiguration.getSDKLanguage(context);
        if (!isTraditionalChinese(sdkLanguage)) {
            // For strings the language comes before the name: language "en_US" with name "title"
            // looks up "en_us_title".
            String finderStr = sdkLanguage.toLowerCase() + UNDERLINE + name;
            result = EfunResourceUtil.findStringByName(context, finderStr);
        }
        if (TextUtils.isEmpty(result)) {
            result = EfunResourceUtil.findStringByName(context, name);
        }
        return result;
    }

    public static int getDrawableId(Context context, String name) {
        int result = 0;
        if (null == context) {
            return result;
        }
        if (TextUtils.isEmpty(name)) {
            return result;
        }
        String sdkLanguage = EfunResConfiguration.getSDKLanguage(context);
        if (!isTraditionalChinese(sdkLanguage)) {
            // For drawables the language comes after the name, the reverse of getString: "icon"
            // with "en_US" looks up "icon_en_us".
            String finderStr = name + UNDERLINE + sdkLanguage.toLowerCase();
            result = EfunResourceUtil.findDrawableIdByName(context, finderStr);
        }
        // 0 means the tagged drawable was not found, so the plain name is tried.
        if (result == 0) {
            result = EfunResourceUtil.findDrawableIdByName(context, name);
        }
        return result;
    }
}
