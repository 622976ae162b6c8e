/*
 * Reads the notice switch section: its code and gameUrl, each null when the key is absent.
 */
package com.talnora.platform.login.comm.bean;

import org.json.JSONObject;

/**
 * 公告开关
 */
public class SwitchNoticeBean {

    private String code;
    private String gameUrl;

    public SwitchNoticeBean(JSONObject json) {
        code = json.optString("code", null);
        gameUrl = json.optString("gameUrl", null);
    }

    public String getCode() {
        return code;
    }

    public String getGameUrl() {
        return gameUrl;
    }
}
