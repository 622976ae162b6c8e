/*
 * Resolves base URLs for login, platform, customer-service and payment requests. Each getter
 * returns "" for a null context. Otherwise it tries a dynamically configured address first, falls
 * back to a local default from EfunResConfiguration or a string resource, and returns "" if both
 * are empty. Any non-empty result is normalised to end with SEPARATOR, so callers can append an
 * interface path such as "standard_checkIsBound.shtml".
 */
package com.talnora.tc.managers;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;

public class DomainHelper {
    /**
     * Appended at most once: "base" becomes "base/", while "base/" is returned unchanged.
     */
    public static final String SEPARATOR = "/";

    /**
     * ActivationHelper uses this as the preferred domain, with getLoginSpareUrl supplying the
     * spare one.
     */
    public static String getLoginPreferredUrl(Context context) {
        if (context == null) {
            return "";
        }
        String URL = "";
        // The dynamic UrlBean wins whenever its field is non-empty; a null bean or an empty field
        // falls through to the configured default.
        UrlBean bean = EfunDynamicUrl.getUrlBean(context);// 动态域名获取
        if (bean != null) {
            URL = bean.getEfunLoginPreferredUrl();
        }

        if (TextUtils.isEmpty(URL)) {// 动态获取的域名为空，使用默认域名
            URL = EfunResConfiguration.getLoginPreferredUrl(context);
        }

        if (TextUtils.isEmpty(URL)) {
            return "";
        } else {
            return URL.endsWith(SEPARATOR) ? URL : URL + SEPARATOR;// url 结尾必须是/
        }
    }

    public static String getLoginSpareUrl(Context context) {
        if (context == null) {
            return "";
        }
        String URL = "";
        UrlBean bean = EfunDynamicUrl.getUrlBean(context);// 动态域名获取
        if (bean != null) {
            URL = bean.getEfunLoginSpareUrl();
        }

        if (TextUtils.isEmpty(URL)) {// 动态获取的域名为空，使用默认域名
            URL = EfunResConfiguration.getLoginSpareUrl(context);
        }

        if (TextUtils.isEmpty(URL)) {
            return "";
        } else {
            return URL.endsWith(SEPARATOR) ? URL : URL + SEPARATOR;// url 结尾必须是/
        }
    }

    public static String getPlatformUrl(Context context) {
        if (context == null) {
            return "";
        }
        String URL = "";
        UrlBean bean = EfunDynamicUrl.getUrlBean(context);// 动态域名获取
        if (bean != null) {
            URL = bean.getEfunPlatformPreferredUrl();
        }

        if (TextUtils.isEmpty(URL)) {// 动态获取的域名为空，使用资源中的地址
            // Here the fallback is looked up by resource name instead of through
            // EfunResConfiguration.
            URL = EfunResourceUtil.findStringByName(context, "efunPlatformPreferredUrl");
        }

        if (TextUtils.isEmpty(URL)) {
            return "";
        } else {
            return URL.endsWith(SEPARATOR) ? URL : URL + SEPARATOR;// url 结尾必须是/
        }
    }

    /**
     * The lookup has three steps: the dynamicUrl argument, then the dynamic key
     * "PlatFormQuestionPreferredUrl", then the "efunServiceUrl" resource. The first non-empty one
     * is used.
     */
    public static String getCustomerServiceUrl(Context context, String dynamicUrl) {
        if (context == null) {
            return "";
        }
        String URL = dynamicUrl;

        if (TextUtils.isEmpty(URL)) {// 传入的地址为空，使用动态配置的地址
            URL = EfunDynamicUrl.getDynamicUrl(context, "PlatFormQuestionPreferredUrl", "");
        }

        if (TextUtils.isEmpty(URL)) {// 动态获取的域名为空，使用资源中的地址
            URL = EfunResourceUtil.findStringByName(context, "efunServiceUrl");
        }

        if (TextUtils.isEmpty(URL)) {
            return "";
        } else {
            return URL.endsWith(SEPARATOR) ? URL : URL + SEPARATOR;// url 结尾必须是/
        }
    }

    /**
     * Follows the same fallback order as the login getters but for the pay address.
     * getEfunPaySpareUrl mirrors it for the spare address.
     */
    public static String getEfunPayPreferredUrl(Context context) {
        if (context == null) {
            return "";
        }
        String URL = "";
        UrlBean bean = EfunDynamicUrl.getUrlBean(context);// 动态域名获取
        if (bean != null) {
            URL = bean.getEfunPayPreferredUrl();
        }

        if (TextUtils.isEmpty(URL)) {// 动态获取的域名为空，使用默认域名
            URL = EfunResConfiguration.getEfunPayPreferredUrl(context);
        }

        if (TextUtils.isEmpty(URL)) {
            return "";
        } else {
            return URL.endsWith(SEPARATOR) ? URL : URL + SEPARATOR;// url 结尾必须是/
        }
    }

    public static String getEfunPaySpareUrl(Context context) {
        if (context == null) {
            return "";
        }
        String URL = "";
        UrlBean bean = EfunDynamicUrl.getUrlBean(context);// 动态域名获取
        if (bean != null) {
            URL = bean.getEfunPaySpareUrl();
        }

        if (TextUtils.isEmpty(URL)) {// 动态获取的域名为空，使用默认域名
            URL = EfunResConfiguration.getEfunPaySpareUrl(context);
        }

        if (TextUtils.isEmpty(URL)) {
            return "";
        } else {
            return URL.endsWith(SEPARATOR) ? URL : URL + SEPARATOR;// url 结尾必须是/
        }
    }

}
