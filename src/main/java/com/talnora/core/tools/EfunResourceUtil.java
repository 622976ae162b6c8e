/*
 * Resolves resources by name and type through Resources.getIdentifier against the app's own
 * package, and reads application meta-data. Every id lookup goes through findIdByName. It returns
 * 0 for a null context or a null or empty name, the same value getIdentifier gives for a missing
 * resource.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 按名称查找资源 (R.<type>.<name>), 找不到时字符串为 "", id 为 0
 */
public class EfunResourceUtil {

    public static String findStringByName(Context context, String name) {
        int id = findIdByName(context, name, "string");
        // Zero is never a valid resource id, so it serves as the not-found signal here.
        return id == 0 ? "" : context.getResources().getString(id);
    }

    public static int findStringIdByName(Context context, String name) {
        return findIdByName(context, name, "string");
    }

    public static int findDrawableIdByName(Context context, String name) {
        return findIdByName(context, name, "drawable");
    }

    public static int findAnimIdByName(Context context, String name) {
        return findIdByName(context, name, "anim");
    }

    /**
     * AndroidManifest 中 application 的 meta-data, 没有时返回 ""
     */
    public static String getApplicationMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // Meta-data values may be numbers or booleans, so String.valueOf turns any of them
                // into text; for example, an integer 5 becomes "5".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            EfunLogUtil.logE("meta-data " + key + " 读取失败", e);
        }
        return "";
    }

    private static int findIdByName(Context context, String name, String type) {
        // Returning 0 early keeps a null context from reaching getResources.
        if (context == null || name == null || name.length() == 0) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
