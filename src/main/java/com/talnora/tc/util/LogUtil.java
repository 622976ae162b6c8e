/*
 * Static logging front end that forwards to the core log utility, using LOG_TAG unless a tag is
 * given; both w and e go to the error level. logJson pretty-prints JSON objects or arrays and
 * writes them line by line at debug level.
 */
package com.talnora.tc.util;

import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogUtil {
    public static final String LOG_TAG = "efunTwUi";

    public static void d(String msg) {
        d(LOG_TAG, msg);
    }

    public static void d(String tag, String msg) {
        EfunLogUtil.logD(tag, msg);
    }

    public static void i(String msg) {
        i(LOG_TAG, msg);
    }

    public static void i(String tag, String msg) {
        EfunLogUtil.logI(tag, msg);
    }

    public static void w(String msg) {
        w(LOG_TAG, msg);
    }

    public static void w(String tag, String msg) {
        EfunLogUtil.logE(tag, msg);
    }

    public static void e(String msg) {
        e(LOG_TAG, msg);
    }

    public static void e(String tag, String msg) {
        EfunLogUtil.logE(tag, msg);
    }

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static void logJson(String msg) {
        logJson(LOG_TAG, msg);
    }

    /**
     * Empty or null input logs nothing. Text starting with "{" or "[" is reindented by four
     * spaces; text that fails to parse, or starts with anything else, is logged as given. Each
     * line gets a bar prefix, so {"a":1} logs three lines: "║ {", "║     "a": 1", "║ }".
     */
    public static void logJson(String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            String message = msg;
            try {
                if (message.startsWith("{")) {
                    JSONObject jsonObject = new JSONObject(message);
                    message = jsonObject.toString(4);//返回格式化的json字符串，其中的数字4是缩进字符数
                } else if (message.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(message);
                    message = jsonArray.toString(4);
                }
            } catch (JSONException ignored) {

            }

            String[] lines = message.split(LINE_SEPARATOR);
            for (String line : lines) {
                d(tag, "\u2551 " + line);
            }
        }
    }
}
