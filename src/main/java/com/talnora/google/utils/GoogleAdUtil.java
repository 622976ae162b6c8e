/*
 * Delegates to the core GoogleAdUtil, sharing its cached id and its blocking fetch.
 */
package com.talnora.google.utils;

import android.content.Context;

/**
 * 广告ID，交给 core 的 GoogleAdUtil
 */
public class GoogleAdUtil {

    public static String getAdvertisingId(Context context) {
        return com.talnora.core.tools.GoogleAdUtil.getAdvertisingId(context);
    }
}
