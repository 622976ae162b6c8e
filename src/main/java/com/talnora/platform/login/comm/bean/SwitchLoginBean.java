/*
 * Reads the login switch section of the unified switch response; code, userSwitchEnable and
 * rawdata each stay strings, null when the key is missing, with no further parsing.
 */
package com.talnora.platform.login.comm.bean;

import org.json.JSONObject;

/**
 * 登录开关
 */
public class SwitchLoginBean {

    private String code;
    private String userSwitchEnable;
    private String rawdata;

    public SwitchLoginBean(JSONObject json) {
        code = json.optString("code", null);
        userSwitchEnable = json.optString("userSwitchEnable", null);
        rawdata = json.optString("rawdata", null);
    }

    public String getCode() {
        return code;
    }

    public String getUserSwitchEnable() {
        return userSwitchEnable;
    }

    public String getRawdata() {
        return rawdata;
    }
}
