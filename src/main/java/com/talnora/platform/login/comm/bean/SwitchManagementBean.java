/*
 * Reads the account-management switch code and three website addresses from a JSON object once, in
 * the constructor, and exposes them read-only.
 */
package com.talnora.platform.login.comm.bean;

import org.json.JSONObject;

/**
 * 账号管理开关：官网、粉丝团、巴哈网址
 */
public class SwitchManagementBean {

    private String code;
    private String bahaWebsite;
    private String fbWebsite;
    private String officialWebsite;

    public SwitchManagementBean(JSONObject json) {
        // The null fallback leaves a field null, not empty, when its key is absent.
        code = json.optString("code", null);
        bahaWebsite = json.optString("bahaWebsite", null);
        fbWebsite = json.optString("fbWebsite", null);
        officialWebsite = json.optString("officialWebsite", null);
    }

    public String getCode() {
        return code;
    }

    public String getBahaWebsite() {
        return bahaWebsite;
    }

    public String getFbWebsite() {
        return fbWebsite;
    }

    public String getOfficialWebsite() {
        return officialWebsite;
    }
}
