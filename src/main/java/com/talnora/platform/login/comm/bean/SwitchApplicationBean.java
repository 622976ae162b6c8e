/*
 * Keeps only the "rawdata" text of the application switch section, or null when that key is
 * missing.
 */
package com.talnora.platform.login.comm.bean;

import org.json.JSONObject;

/**
 * 应用开关：rawdata 含 officialWebsite、activityUrl
 */
public class SwitchApplicationBean {

    private String rawdata;

    public SwitchApplicationBean(JSONObject json) {
        rawdata = json.optString("rawdata", null);
    }

    public String getRawdata() {
        return rawdata;
    }
}
