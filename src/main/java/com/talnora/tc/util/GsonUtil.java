/*
 * Shares one Gson instance and wraps parsing so that a malformed body yields null instead of an
 * exception.
 */
package com.talnora.tc.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson 单例
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * 返回的不是 JSON（如错误页面）时返回 null
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return GSON.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            LogUtil.e("parse error : " + e.getMessage());
            return null;
        }
    }
}
