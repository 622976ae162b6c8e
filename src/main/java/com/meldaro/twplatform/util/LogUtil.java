/*
 * Forwards debug, info and error logs to EfunLogUtil, using the shared tag "efunTwPlatform" when
 * no tag is given.
 */
package com.meldaro.twplatform.util;

import com.talnora.core.tools.EfunLogUtil;

public class LogUtil {
    public static final String LOG_TAG = "efunTwPlatform";

    public static void d(String msg) {
        d(LOG_TAG, msg);
    }

    public static void d(String tag, String msg) {
        EfunLogUtil.logD(tag, msg);
    }

    /**
     * Info has no default-tag overload, so a tag must always be passed.
     */
    public static void i(String tag, String msg) {
        EfunLogUtil.logI(tag, msg);
    }

    public static void e(String msg) {
        e(LOG_TAG, msg);
    }

    public static void e(String tag, String msg) {
        EfunLogUtil.logE(tag, msg);
    }
}
