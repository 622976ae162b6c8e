/*
 * Stores simple strings, longs, booleans and ints in private SharedPreferences files named by the
 * file argument. Every write commits synchronously, and every read returns a fixed default for a
 * missing key: "", 0L, false or 0.
 */
package com.talnora.core.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单键值存储 (SharedPreferences), file 为存储文件名
 */
public class EfunDatabase {

    private static SharedPreferences sp(Context context, String file) {
        // MODE_PRIVATE makes the file readable only by this app.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void saveSimpleInfo(Context context, String file, String key, String value) {
        // commit writes to disk on the calling thread and blocks until it is done; its boolean
        // result is ignored here.
        sp(context, file).edit().putString(key, value).commit();
    }

    public static void saveSimpleInfo(Context context, String file, String key, long value) {
        sp(context, file).edit().putLong(key, value).commit();
    }

    public static void saveSimpleInfo(Context context, String file, String key, boolean value) {
        sp(context, file).edit().putBoolean(key, value).commit();
    }

    /**
     * Ints have their own method name rather than another saveSimpleInfo overload.
     */
    public static void saveSimpleInteger(Context context, String file, String key, int value) {
        sp(context, file).edit().putInt(key, value).commit();
    }

    public static String getSimpleString(Context context, String file, String key) {
        // Reading a key that was stored with another type makes SharedPreferences throw
        // ClassCastException.
        return sp(context, file).getString(key, "");
    }

    public static long getSimpleLong(Context context, String file, String key) {
        return sp(context, file).getLong(key, 0L);
    }

    public static boolean getSimpleBoolean(Context context, String file, String key) {
        return sp(context, file).getBoolean(key, false);
    }

    public static int getSimpleInteger(Context context, String file, String key) {
        return sp(context, file).getInt(key, 0);
    }
}
