/*
 * Stores and reads simple key-value pairs through the core database helper, all in the one store
 * named "Efun.db". Every method ignores a null context or empty key: setters do nothing, and
 * getters return "", 0, 0L or false.
 */
package com.talnora.tc.util;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;

//SharedPreferences 工具类
public class SPUtil {
    public static void save(Context content, String key, String value) {
        if (TextUtils.isEmpty(key) || content == null) return;
        EfunDatabase.saveSimpleInfo(content, "Efun.db", key, value);
    }

    public static String get(Context content, String key) {
        if (TextUtils.isEmpty(key) || content == null) return "";
        String string = EfunDatabase.getSimpleString(content, "Efun.db", key);
        // A null and an empty stored value both come back as "", so callers cannot tell a missing
        // key from an empty saved value.
        return TextUtils.isEmpty(string) ? "" : string;
    }

    public static void saveLong(Context content, String key, Long value) {
        if (TextUtils.isEmpty(key) || content == null) return;
        EfunDatabase.saveSimpleInfo(content, "Efun.db", key, value.longValue());
    }

    public static Long getLong(Context content, String key) {
        if (TextUtils.isEmpty(key) || content == null) return 0L;
        return EfunDatabase.getSimpleLong(content, "Efun.db", key);
    }

    public static void saveBooleen(Context content, String key, boolean value) {
        if (TextUtils.isEmpty(key) || content == null) return;
        EfunDatabase.saveSimpleInfo(content, "Efun.db", key, value);
    }

    public static boolean getBooleen(Context content, String key) {
        // Short-circuits: with an empty key or null context the database is not read and false is
        // returned.
        return !TextUtils.isEmpty(key) && content != null && EfunDatabase.getSimpleBoolean(content, "Efun.db", key);
    }

    public static void saveInteger(Context content, String key, int value) {
        if (TextUtils.isEmpty(key) || content == null) return;
        EfunDatabase.saveSimpleInteger(content, "Efun.db", key, value);
    }

    public static int getInteger(Context content, String key) {
        if (TextUtils.isEmpty(key) || content == null) return 0;
        // Any exception thrown by the read is printed and turned into 0.
        try {
            return EfunDatabase.getSimpleInteger(content, "Efun.db", key);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
