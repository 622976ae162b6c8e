/*
 * Holds the parameters a game passes when starting the platform. They are copied from a loosely
 * typed map into final strings, so the entity can travel in an Intent as a Serializable. Every
 * field is non-null: a missing key becomes an empty string, and an empty language falls back to
 * the SDK language read from the context.
 */
package com.meldaro.twplatform.entrance;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;

import java.io.Serializable;
import java.util.Map;

/**
 * 游戏传入的平台参数 (startPlatform 的参数表)
 */
public class PlatformEntity implements Serializable {

    private final String gameCode;
    private final String language;
    private final String payFrom;
    private final String uid;
    private final String efunLevel;
    private final String sign;
    private final String timestamp;
    private final String loginType;
    private final String roleId;
    private final String serverCode;

    public PlatformEntity(Context context, Map<String, Object> params) {
        gameCode = get(params, "gameCode");
        String lang = get(params, "language");
        // Example: a map without "language", or with "", yields getSDKLanguage(context), while
        // "zh" is kept as it is.
        language = lang.isEmpty() ? EfunResConfiguration.getSDKLanguage(context) : lang;
        payFrom = get(params, "payFrom");
        uid = get(params, "uid");
        efunLevel = get(params, "efunLevel");
        sign = get(params, "sign");
        timestamp = get(params, "timestamp");
        loginType = get(params, "loginType");
        roleId = get(params, "roleId");
        serverCode = get(params, "serverCode");
    }

    private static String get(Map<String, Object> params, String key) {
        Object value = params.get(key);
        // Any non-null value goes through String.valueOf, so non-string values are accepted (uid
        // 123 becomes "123"). A null or absent key gives "".
        return value == null ? "" : String.valueOf(value);
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getLanguage() {
        return language;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public String getUid() {
        return uid;
    }

    public String getEfunLevel() {
        return efunLevel;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerCode() {
        return serverCode;
    }
}
