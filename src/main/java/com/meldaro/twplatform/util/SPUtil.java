/*
 * Saves and reads strings and longs in the "EfunPlatform.db" store through EfunDatabase, which
 * keeps them in SharedPreferences. An empty key or a null context skips the write, or returns the
 * default: "" for strings and 0 for longs.
 */
package com.meldaro.twplatform.util;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;

//SharedPreferences 工具类
public class SPUtil {

    public static void saveSting(Context context, String key, String value) {
        if (TextUtils.isEmpty(key) || context == null) return;
        EfunDatabase.saveSimpleInfo(context, "EfunPlatform.db", key, value);
    }

    public static String getSting(Context context, String key) {
        // This early "" matches EfunDatabase's default for a missing key, so callers see the same
        // empty value either way.
        if (TextUtils.isEmpty(key) || context == null) return "";
        return EfunDatabase.getSimpleString(context, "EfunPlatform.db", key);
    }

    public static void savaLong(Context context, String key, long value) {
        if (TextUtils.isEmpty(key) || context == null) return;
        EfunDatabase.saveSimpleInfo(context, "EfunPlatform.db", key, value);
    }

    public static long getLong(Context context, String key) {
        // This 0 likewise matches the default that getSimpleLong returns for a missing key.
        if (TextUtils.isEmpty(key) || context == null) return 0;
        return EfunDatabase.getSimpleLong(context, "EfunPlatform.db", key);
    }
}
