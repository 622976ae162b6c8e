/*
 * Thin wrappers over android.util.Log that use a default "efun" tag. Every message passes through
 * String.valueOf, so a null message is logged as "null".
 */
package com.talnora.core.tools;

import android.util.Log;

/**
 * 日志工具
 */
public class EfunLogUtil {

    private static final String TAG = "efun";

    public static void logD(String msg) {
        logD(TAG, msg);
    }

    public static void logD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logI(String msg) {
        logI(TAG, msg);
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logW(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        logE(TAG, msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Passing the Throwable lets Log print its stack trace under the message.
     */
    public static void logE(String msg, Throwable e) {
        logE(TAG, msg, e);
    }

    public static void logE(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
