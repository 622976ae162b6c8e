/*
 * Keeps the last successful login response in the SDK's simple key-value store and parses such
 * responses into LoginParameters. saveLoginReponse parses first and writes the raw response, user
 * id and sign only for an accepted success. fetchLoginReponse reads the raw JSON back, and callers
 * can pass it to paresLoginResult again. getVersionCode is an independent package lookup.
 */
package com.talnora.platform.login.comm.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存与读取最近一次成功登入的响应
 */
public class EfunLoginHelper {

    private static final String LOGIN_RESPONSE = "EFUN_LOGIN_RESPONSE";

    /**
     * 登入、第三方登入、绑定成功（code 1000/1006）时保存响应，及 EfunResConfiguration 读取的用户 id 与 sign
     */
    public static void saveLoginReponse(Context context, String response) {
        // Parsing first filters out responses that are empty or are not JSON, because both give
        // null.
        LoginParameters parameters = paresLoginResult(response);
        // Nothing is saved unless there is a user id and the code is 1000 or 1006. For example,
        // code 1001 or a missing userid leaves the earlier stored response in place.
        if (parameters == null || TextUtils.isEmpty(parameters.getUserId())
                || !("1000".equals(parameters.getCode()) || "1006".equals(parameters.getCode()))) {
            return;
        }
        EfunDatabase.saveSimpleInfo(context, EfunResConfiguration.EFUN_DB, LOGIN_RESPONSE, response);
        EfunDatabase.saveSimpleInfo(context, EfunResConfiguration.EFUN_DB, EfunResConfiguration.CURRENT_USER_ID, parameters.getUserId());
        // The sign is written as parsed, so it is null when the response has no sign key.
        EfunDatabase.saveSimpleInfo(context, EfunResConfiguration.EFUN_DB, EfunResConfiguration.LOGIN_SIGN, parameters.getSign());
    }

    public static String fetchLoginReponse(Context context) {
        return EfunDatabase.getSimpleString(context, EfunResConfiguration.EFUN_DB, LOGIN_RESPONSE);
    }

    public static LoginParameters paresLoginResult(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(response);
            LoginParameters parameters = new LoginParameters();
            // Missing string keys give null rather than "", so callers can tell an absent key from
            // a blank one. A missing timestamp or status gives 0.
            parameters.setCode(json.optString("code", null));
            parameters.setMessage(json.optString("message", null));
            parameters.setUserId(json.optString("userid", null));
            parameters.setSign(json.optString("sign", null));
            parameters.setTimestamp(json.optLong("timestamp"));
            parameters.setStatus(json.optInt("status"));
            return parameters;
        } catch (JSONException e) {
            // Malformed JSON is logged and reported as null, the same as empty input.
            EfunLogUtil.logE("paresLoginResult: " + e.getMessage());
            return null;
        }
    }

    public static String getVersionCode(Context context) {
        try {
            // Returns the installed versionCode as text, or "" if the package is not found.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
