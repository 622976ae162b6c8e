/*
 * Resolves the base URLs the platform sends its requests to. init checks the context and game
 * code. It then builds preferred and spare version and inventory file URLs under
 * gameCode/pfandroid/ on the two dynamic bases from string resources, and passes them to
 * EfunDynamicUrl. When its callback runs, savaDynamicDomain copies ten named URLs into SPUtil
 * storage. Each getter reads its stored key first and falls back to a string resource through
 * getDomainByName, so results reflect the dynamic list only after that callback has run. The
 * preferred and spare domain getters return their value ending in SEPARATOR unless it is empty.
 */
package com.meldaro.twplatform.http;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.meldaro.twplatform.util.LogUtil;
import com.meldaro.twplatform.util.SPUtil;

public class DomainHelper {

    private static final String LOG_TAG = "DomainHelper";

    /**
     * Appended to any domain that lacks it so callers can add a path directly, e.g. "abc" becomes
     * "abc/".
     */
    public static final String SEPARATOR = "/";

    /**
     * Needs a non-null context and a configured game code; if either is missing, init logs and
     * returns, leaving stored URLs untouched so the getters keep using their resource fallbacks.
     */
    public static void init(final Context context) {

        /**
         * 首先检查关键参数是否配置，才可以进行下一步操作
         */
        if (context == null) {
            LogUtil.e(LOG_TAG, "init:context == null");
            return;
        }

        /**
         * 游戏的gameCode，用于拼接动态域名的下载地址
         */
        final String gameCode = EfunResConfiguration.getGameCode(context);

        if (TextUtils.isEmpty(gameCode)) {
            LogUtil.e(LOG_TAG, "init:gameCode is empty");
            return;
        }

        String dynamicUrl = getDomainByName(context, "m_twpf_domain_dynamic");
        String dynamicSpareUrl = getDomainByName(context, "m_twpf_domain_dynamic_spa");
        // Init goes on when at least one of the two dynamic bases is configured; only when both
        // are empty does it stop here.
        if (TextUtils.isEmpty(dynamicUrl) && TextUtils.isEmpty(dynamicSpareUrl)) {
            LogUtil.e(LOG_TAG, "init:\u6ca1\u6709\u914d\u7f6e\u52a8\u6001\u57df\u540d\u7684\u4e0b\u8f7d\u57df\u540d");
            return;
        }

        // Example: base "d/" and game code "g" give "d/g/pfandroid/efunVersionCode.txt";
        // getDomainByName already ends the base with SEPARATOR, so no slash is added between base
        // and game code.
        String platformVersionUrl = dynamicUrl + gameCode + "/pfandroid/efunVersionCode.txt";
        String platformVersionSpareUrl = dynamicSpareUrl + gameCode + "/pfandroid/efunVersionCode.txt";
        String platformVersionInventoryUrl = dynamicUrl + gameCode + "/pfandroid/efunDomainInventory.txt";
        String platformVersionInventorySpareUrl = dynamicSpareUrl + gameCode + "/pfandroid/efunDomainInventory.txt";

        LogUtil.d(LOG_TAG, "version_url : " + platformVersionUrl);
        LogUtil.d(LOG_TAG, "version_url_spa : " + platformVersionSpareUrl);
        LogUtil.d(LOG_TAG, "inventory_url : " + platformVersionInventoryUrl);
        LogUtil.d(LOG_TAG, "inventory_url_spa : " + platformVersionInventorySpareUrl);

        // Results come back through the callback, and the stored URLs change only when it runs.
        EfunDynamicUrl.initPlatformDynamicUrl(context, platformVersionUrl, platformVersionSpareUrl,
                platformVersionInventoryUrl, platformVersionInventorySpareUrl, new EfunCommandCallBack() {
                    @Override
                    public void cmdCallBack(EfunCommand value) {
                        // The command passed in is not inspected; storage is refreshed from
                        // whatever EfunDynamicUrl reports at this point.
                        savaDynamicDomain(context);
                    }
                });
    }

    /**
     * Each key is both the lookup name given to EfunDynamicUrl and the SPUtil key that one getter
     * below reads first, so renaming a key here means changing the matching getter too.
     */
    private static void savaDynamicDomain(Context context) {
        String[] preDynamicUrlsFlag = {"efunGamePreferredUrl", "efunGameSpareUrl",
                "efunPlatformPreferredUrl", "efunPlatformConfigUrl",
                "efunImgUploadPreferredUrl", "efunImgUploadSpareUrl",
                "efunPayPreferredUrl", "efunPaySpareUrl",
                "efunActivityPreferredUrl", "efunActivitySpareUrl"};
        String[] preDymanicUrls = new String[preDynamicUrlsFlag.length];
        preDymanicUrls = EfunDynamicUrl.getPlatformDynamicUrls(context, preDynamicUrlsFlag, preDymanicUrls);
        // Value i of the returned array is stored under key i, so the two arrays must stay
        // parallel.
        for (int i = 0; i < preDynamicUrlsFlag.length; i++) {
            SPUtil.saveSting(context, preDynamicUrlsFlag[i], preDymanicUrls[i]);
        }
    }

    /**
     * Returns null for a null context or an empty name. A resource with no content is logged and
     * its empty value is returned unchanged. Any other value is returned ending in SEPARATOR, e.g.
     * "abc" gives "abc/".
     */
    public static String getDomainByName(Context context, String resourcesName) {
        //域名检查
        final String domain;

        if (context == null || TextUtils.isEmpty(resourcesName)) {
            domain = null;
        } else {
            domain = EfunResourceUtil.findStringByName(context, resourcesName);
            if (TextUtils.isEmpty(domain)) {
                LogUtil.e(LOG_TAG, "资源文件没有配置内容, resourcesName : " + resourcesName);
            } else if (!domain.endsWith(SEPARATOR)) {
                return domain + SEPARATOR;
            }
        }
        return domain;
    }

    /**
     * A stored dynamic value wins, and an empty one falls back to the m_twpf_domain_game resource.
     * The final check adds SEPARATOR to a stored value, because only the resource path passes
     * through getDomainByName. The other preferred and spare getters below follow the same
     * pattern, each with its own key and resource.
     */
    public static String getGamePreferredUrl(Context context) {
        String preferredPlatformUrl = SPUtil.getSting(context, "efunGamePreferredUrl");
        String domain = TextUtils.isEmpty(preferredPlatformUrl) ?
                getDomainByName(context, "m_twpf_domain_game") : preferredPlatformUrl;
        return TextUtils.isEmpty(domain) || domain.endsWith(SEPARATOR) ? domain : domain + SEPARATOR;
    }

    public static String getGameSpareUrl(Context context) {
        String preferredPlatformUrl = SPUtil.getSting(context, "efunGameSpareUrl");
        String domain = TextUtils.isEmpty(preferredPlatformUrl) ?
                getDomainByName(context, "m_twpf_domain_game_spa") : preferredPlatformUrl;
        return TextUtils.isEmpty(domain) || domain.endsWith(SEPARATOR) ? domain : domain + SEPARATOR;
    }

    public static String getPlatformPreferredUrl(Context context) {
        String preferredPlatformUrl = SPUtil.getSting(context, "efunPlatformPreferredUrl");
        String domain = TextUtils.isEmpty(preferredPlatformUrl) ?
                getDomainByName(context, "m_twpf_domain_pf") : preferredPlatformUrl;
        return TextUtils.isEmpty(domain) || domain.endsWith(SEPARATOR) ? domain : domain + SEPARATOR;
    }

    /**
     * A stored config URL is returned as is, with no SEPARATOR handling, since it is a full file
     * URL. Otherwise it is built on the dynamic base, e.g. base "d/" and code "g" give
     * "d/pfconfig/g/v1/switchConfig.json". With no base configured, the empty stored value is
     * returned.
     */
    public static String getPlatformConfigUrl(Context context, String gameCode) {
        String configUrl = SPUtil.getSting(context, "efunPlatformConfigUrl");
        if (TextUtils.isEmpty(configUrl)) {
            String dynamicUrl = getDomainByName(context, "m_twpf_domain_dynamic");
            if (TextUtils.isEmpty(dynamicUrl)) return configUrl;
            if (!dynamicUrl.endsWith(SEPARATOR)) dynamicUrl = dynamicUrl.concat(SEPARATOR);
            configUrl = dynamicUrl + "pfconfig/" + gameCode + "/v1/switchConfig.json";
        }
        return configUrl;
    }

    /**
     * Unlike the other getters, this one never reads stored values; it always builds on the
     * dynamic base resource and returns that empty value when the base is not configured.
     */
    public static String getPlatformAreacodesUrl(Context context) {
        String dynamicUrl = getDomainByName(context, "m_twpf_domain_dynamic");
        if (TextUtils.isEmpty(dynamicUrl)) return dynamicUrl;
        if (!dynamicUrl.endsWith(SEPARATOR)) dynamicUrl = dynamicUrl.concat(SEPARATOR);
        return dynamicUrl + "baseconfig/v1/areacodes.json";
    }

    public static String getImgUploadPreferredUrl(Context context) {
        String preferredPlatformUrl = SPUtil.getSting(context, "efunImgUploadPreferredUrl");
        String domain = TextUtils.isEmpty(preferredPlatformUrl) ?
                getDomainByName(context, "m_twpf_domain_upload") : preferredPlatformUrl;
        return TextUtils.isEmpty(domain) || domain.endsWith(SEPARATOR) ? domain : domain + SEPARATOR;
    }

    public static String getImgUploadSpareUrl(Context context) {
        String preferredPlatformUrl = SPUtil.getSting(context, "efunImgUploadSpareUrl");
        String domain = TextUtils.isEmpty(preferredPlatformUrl) ?
                getDomainByName(context, "m_twpf_domain_upload_spa") : preferredPlatformUrl;
        return TextUtils.isEmpty(domain) || domain.endsWith(SEPARATOR) ? domain : domain + SEPARATOR;
    }

    public static String getPayPreferredUrl(Context context) {
        String preferredPlatformUrl = SPUtil.getSting(context, "efunPayPreferredUrl");
        String domain = TextUtils.isEmpty(preferredPlatformUrl) ?
                getDomainByName(context, "m_twpf_domain_pay") : preferredPlatformUrl;
        return TextUtils.isEmpty(domain) || domain.endsWith(SEPARATOR) ? domain : domain + SEPARATOR;
    }

    public static String getPaySpareUrl(Context context) {
        String preferredPlatformUrl = SPUtil.getSting(context, "efunPaySpareUrl");
        String domain = TextUtils.isEmpty(preferredPlatformUrl) ?
                getDomainByName(context, "m_twpf_domain_pay_spa") : preferredPlatformUrl;
        return TextUtils.isEmpty(domain) || domain.endsWith(SEPARATOR) ? domain : domain + SEPARATOR;
    }

    public static String getActivityPreferredUrl(Context context) {
        String preferredPlatformUrl = SPUtil.getSting(context, "efunActivityPreferredUrl");
        String domain = TextUtils.isEmpty(preferredPlatformUrl) ?
                getDomainByName(context, "m_twpf_domain_activity") : preferredPlatformUrl;
        return TextUtils.isEmpty(domain) || domain.endsWith(SEPARATOR) ? domain : domain + SEPARATOR;
    }

    /**
     * Falls back to the m_twpf_domain_activity_spa resource when no spare activity URL has been
     * stored.
     */
    public static String getActivitySpareUrl(Context context) {
        String preferredPlatformUrl = SPUtil.getSting(context, "efunActivitySpareUrl");
        String domain = TextUtils.isEmpty(preferredPlatformUrl) ?
                getDomainByName(context, "m_twpf_domain_activity_spa") : preferredPlatformUrl;
        return TextUtils.isEmpty(domain) || domain.endsWith(SEPARATOR) ? domain : domain + SEPARATOR;
    }
}
