/*
 * Reads per-build settings from the app's string resources, plus one manifest meta-data entry, by
 * name and turns them into flags or plain strings for the rest of the SDK; it also builds a
 * shareable Uri for a local picture file. Each method is static and does a fresh lookup through
 * EfunResourceUtil on every call, so results follow whatever resources are packaged and nothing is
 * cached between calls. Most flag checks take one of two forms: the value is non-empty, or it
 * equals a fixed token such as "Y", "YES" or "true", with case and whitespace handling differing
 * from method to method.
 */
package com.talnora.interfaces.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

import java.io.File;

public class EfunConfigUtil {

    private static final String TAG = "EfunConfigUtil";

    /**
     * Tokens that enabled-style settings are compared against; the YES checks upper-case their
     * input first, except isFullApk, which compares the raw value.
     */
    public static final String CONFIG_Y = "Y";
    public static final String CONFIG_YES = "YES";

    public static final String NAME_RESOURCE_MARKET_CODE = "efun_market_code";

    public static final String KEY_EFUN_IS_AUTO_LOGIN = "isFastLogin";
    public static final String KEY_EFUN_VIOLATION = "EFUN_VIOLATION";

    /**
     * These keys are public and not final, so other code can reassign them; isFacebookInvite and
     * isFullApk read KEY_FB_INVITE and EFUN_FULL_APK at call time and would follow such a change.
     */
    public static String KEY_LOING_COUNT = "login_count";
    public static String KEY_TASK_COUNT = "task_count";
    public static String KEY_FB_INVITE = "EFUN_FB_INVITE";
    public static String EFUN_FULL_APK = "EFUN_FULL_APK";

    // 获取市场商代码信息
    public static String getMarketCodeConfig(Context cxt) {
        String marketCode = EfunResourceUtil.findStringByName(cxt, NAME_RESOURCE_MARKET_CODE);
        // Upper-casing happens before trimming, so a resource value of " abc " comes back as
        // "ABC".
        return marketCode.toUpperCase().trim();
    }

    public static boolean isAutoLogin(Activity act) {
        boolean result = false;
        // Trims, then upper-cases, so " yes " and "Yes" both count as enabled; any other value,
        // including "Y", gives false.
        String value = EfunResourceUtil.findStringByName(act, KEY_EFUN_IS_AUTO_LOGIN).trim().toUpperCase();
        result = CONFIG_YES.equals(value);
        return result;
    }

    public static boolean isViolation(Activity act) {
        boolean result = false;
        // Same normalisation as isAutoLogin: only a value equal to YES after trimming and
        // upper-casing returns true.
        String value = EfunResourceUtil.findStringByName(act, KEY_EFUN_VIOLATION).trim().toUpperCase();
        result = CONFIG_YES.equals(value);
        return result;
    }

    // 获取图片路径对应的Uri
    public static Uri getContentUri(Activity context, String picPath) {
        Uri picUri;
        // A null or empty path logs an error and returns null without creating a File.
        if (TextUtils.isEmpty(picPath)) {
            EfunLogUtil.logE(TAG, "picPath is null, return");
            picUri = null;
        } else {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                File temp = new File(picPath);
                picUri = Uri.fromFile(temp);
            } else {
                String AUTHORITY = context.getPackageName() + ".fileprovider";
                picUri = FileProvider.getUriForFile(context, AUTHORITY, new File(picPath));
            }
            if (picUri != null)
                EfunLogUtil.logD(TAG, "uriForFile --> " + picUri);
            else
                EfunLogUtil.logD(TAG, "uriForFile --> null");
        }
        return picUri;
    }

    public static boolean hasChannelAdverstingId(Context context) {
        String adverstingId = EfunResourceUtil.findStringByName(context, "efunChannelAdvertiser");
        return !TextUtils.isEmpty(adverstingId);
    }

    public static String getChannelPayFrom(Context context) {
        // Resolves the resource id first and reads the string through Resources, unlike the other
        // lookups here; an empty result falls back to "efun".
        String payFrom = context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunChannelPayForm"));
        if (TextUtils.isEmpty(payFrom)) {
            payFrom = "efun";
        }
        return payFrom;
    }

    public static boolean isAdjust(Context context) {
        String adjustAppToken = EfunResourceUtil.findStringByName(context, "efunAdjustAppToken");
        return !TextUtils.isEmpty(adjustAppToken);
    }

    public static boolean hasAppComment(Context context) {
        String appComment = EfunResourceUtil.findStringByName(context, "efunAppComment");
        // True only when the value is exactly "Y"; "y", "YES" or " Y" all give false.
        return !(TextUtils.isEmpty(appComment) || !"Y".equals(appComment));
    }

    public static boolean isCPUsed(Context context) {
        String cpUsed = EfunResourceUtil.findStringByName(context, "efunCpUsed");
        return !(TextUtils.isEmpty(cpUsed) || !"Y".equals(cpUsed));
    }

    public static boolean isAmazon(Context context) {
        String amazon = EfunResourceUtil.findStringByName(context, "efunAppPlatform");
        // True only for the exact string "e00002"; no trimming or case change is applied.
        return !(TextUtils.isEmpty(amazon) || !"e00002".equals(amazon));
    }

    public static boolean isAppsflyer(Context context) {
        String appFlyerDevKey = EfunResourceUtil.findStringByName(context, "efunAppsflyerDevKey");
        return !TextUtils.isEmpty(appFlyerDevKey);
    }

    public static String getUPayContry(Context ctx) {
        // Returned as found, with no trimming and no default.
        String upayCountry = EfunResourceUtil.findStringByName(ctx, "efunUPayCountry");
        return upayCountry;
    }

    public static boolean isFbEvent(Context context) {
        String fbEvent = EfunResourceUtil.findStringByName(context, "efunFbEvent");
        return !(TextUtils.isEmpty(fbEvent) || !fbEvent.equals("Y"));
    }

    public static boolean isMadAds(Context context) {
        // Unlike the other checks, this reads application meta-data from the manifest rather than
        // a string resource, and logs the value before testing it for emptiness.
        String conversionID = EfunResourceUtil.getApplicationMetaData(context, "PM_CONVERSION_ID");
        EfunLogUtil.logD("madhouse conversionID:" + conversionID);
        return !(TextUtils.isEmpty(conversionID));
    }

    public static boolean isAliPay(Context context) {
        String efunAliPay = EfunResourceUtil.findStringByName(context, "efunAliPay");
        return !(TextUtils.isEmpty(efunAliPay) || !efunAliPay.equals("Y"));
    }

    public static boolean isWxPay(Context context) {
        String efunWxPayPartnerId = EfunResourceUtil.findStringByName(context, "efunWechatPayPartnerId");
        return !(TextUtils.isEmpty(efunWxPayPartnerId));
    }

    public static String getGameCurrency(Context context) {
        String efunGameCurrency = EfunResourceUtil.findStringByName(context, "efunGameCurrency");
        return efunGameCurrency;
    }

    public static String getChannelAdvertiser(Context context) {
        String efunChannelAdvertiser = EfunResourceUtil.findStringByName(context, "efunChannelAdvertiser");
        return efunChannelAdvertiser;
    }

    public static String getChannelPartner(Context context) {
        String partner = EfunResourceUtil.findStringByName(context, "efunChannelPartner");
        // An empty or null partner falls back to "efun", the same default getChannelPayFrom uses.
        if (TextUtils.isEmpty(partner)) {
            partner = "efun";
        }
        return partner;
    }

    public static boolean isFirebase(Context context) {
        String firebase = EfunResourceUtil.findStringByName(context, "gcm_defaultSenderId");
        return !TextUtils.isEmpty(firebase);
    }

    public static boolean isFacebookInvite(Context context) {
        // Lower-cased but not trimmed, so "TRUE" and "True" enable it while " true" does not.
        String invite = EfunResourceUtil.findStringByName(context, KEY_FB_INVITE).toLowerCase();
        return "true".equals(invite);
    }

    public static boolean isFullApk(Context context){

         // No trimming or case change here: only the exact string "YES" returns true, so "yes" or
         // "Y" give false.
         return CONFIG_YES.equals(EfunResourceUtil.findStringByName(context, EfunConfigUtil.EFUN_FULL_APK));
    }

}
