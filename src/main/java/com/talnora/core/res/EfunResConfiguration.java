/*
 * Reads game settings by looking up string resources by name, and reads the current user id and
 * login sign from the simple key-value store named by EFUN_DB. Each getter that takes a Context
 * first calls remember. remember records that context's application context, or the context itself
 * when that is null, into the shared static mContext. A null Context gives "" without touching
 * resources. getLoginSign takes no Context and depends on mContext having been recorded by an
 * earlier call, so it returns "" until one of the other getters has run with a Context.
 */
package com.talnora.core.res;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * 游戏配置: 按名称读取字符串资源 (res/values/settings.xml).
 * 当前用户 id 和登录 sign 由登录层在登录成功后写入:
 * EfunDatabase.saveSimpleInfo(ctx, EFUN_DB, CURRENT_USER_ID, userId) / (ctx, EFUN_DB, LOGIN_SIGN, sign)
 */
public class EfunResConfiguration {

    /**
     * The same store name also appears as the literal "Efun.db" in EfunDynamicUrl,
     * EfunDynamicUrlCmd and EfunLocalUtil, so all of them read and write one store.
     */
    public static final String EFUN_DB = "Efun.db";
    public static final String CURRENT_USER_ID = "EFUN_CURRENT_USER_ID";
    public static final String LOGIN_SIGN = "EFUN_CURRENT_LOGIN_SIGN";

    /** 应用 Context, 每次带 Context 读取配置时记下 */
    public static Context mContext;

    /**
     * Returns its argument unchanged so callers can record the context and null-check it in one
     * expression; a null argument leaves the previously recorded mContext in place.
     */
    private static Context remember(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
        return context;
    }

    /**
     * A missing resource name also comes back as "", so callers cannot tell an unset setting from
     * one set to an empty string.
     */
    private static String get(Context context, String name) {
        return remember(context) == null ? "" : EfunResourceUtil.findStringByName(context, name);
    }

    public static String getGameCode(Context context) {
        return get(context, "efunGameCode");
    }

    public static String getGameShortName(Context context) {
        return get(context, "efunGameShortName");
    }

    public static String getAppKey(Context context) {
        return get(context, "efunAppKey");
    }

    public static String getAppPlatform(Context context) {
        return get(context, "efunAppPlatform");
    }

    /** Facebook 应用 id */
    public static String getApplicationId(Context context) {
        return get(context, "efunApplicationId");
    }

    public static String getSDKLanguage(Context context) {
        return get(context, "efunLanguage");
    }

    /**
     * Returns the same value as getSDKLanguage; both read efunLanguage.
     */
    public static String getLanguage(Context context) {
        return getSDKLanguage(context);
    }

    /**
     * Unlike the resource getters, this reads the value the login layer stored under
     * CURRENT_USER_ID, so it is "" before the first successful login.
     */
    public static String getCurrentEfunUserId(Context context) {
        return remember(context) == null ? "" : EfunDatabase.getSimpleString(context, EFUN_DB, CURRENT_USER_ID);
    }

    public static String getLoginSign() {
        return mContext == null ? "" : EfunDatabase.getSimpleString(mContext, EFUN_DB, LOGIN_SIGN);
    }

    public static String getDynamicPreferredUrl(Context context) {
        return get(context, "efunDynamicPreUrl");
    }

    public static String getDynamicSpareUrl(Context context) {
        return get(context, "efunDynamicSpaUrl");
    }

    public static String getLoginPreferredUrl(Context context) {
        return get(context, "efunLoginPreferredUrl");
    }

    public static String getLoginSpareUrl(Context context) {
        return get(context, "efunLoginSpareUrl");
    }

    public static String getEfunPayPreferredUrl(Context context) {
        return get(context, "efunPayPreferredUrl");
    }

    public static String getEfunPaySpareUrl(Context context) {
        return get(context, "efunPaySpareUrl");
    }

    public static String getFBPreferredUrl(Context context) {
        return get(context, "efunFbPreferredUrl");
    }

    public static String getFBSpareUrl(Context context) {
        return get(context, "efunFbSpareUrl");
    }

    public static String getAdsPreferredUrl(Context context) {
        return get(context, "efunAdsPreferredUrl");
    }

    public static String getAdsSpareUrl(Context context) {
        return get(context, "efunAdsSpareUrl");
    }

    public static String getGamePreferredUrl(Context context) {
        return get(context, "efunGamePreferredUrl");
    }
}
