package com.talnora.tc.util;

import com.google.gson.Gson;

/**
 * Gson 单例
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
