/*
 * Parses the unified switch response once, in the constructor: the top-level code plus one bean
 * per known section, "login", "management", "notice" and "application". A section absent from the
 * JSON leaves its getter null, so callers must null-check each one. The raw text is kept in every
 * case for getResponse.
 */
package com.talnora.platform.login.comm.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一开关结果：服务端按请求的类型名（小写）返回各开关
 */
public class SwitchParameters {

    private String code;
    private String response;
    private SwitchLoginBean switchLoginBean;
    private SwitchManagementBean switchManagementBean;
    private SwitchNoticeBean switchNoticeBean;
    private SwitchApplicationBean switchApplicationBean;

    public SwitchParameters(String response) {
        this.response = response;
        // Null or empty input leaves every field except response null, without parsing.
        if (response == null || response.length() == 0) {
            return;
        }
        try {
            // Among the JSON calls here only this constructor throws, since the opt methods do
            // not, so on bad JSON every parsed field stays null.
            JSONObject json = new JSONObject(response);
            code = json.optString("code", null);
            JSONObject item = json.optJSONObject("login");
            if (item != null) {
                switchLoginBean = new SwitchLoginBean(item);
            }
            item = json.optJSONObject("management");
            if (item != null) {
                switchManagementBean = new SwitchManagementBean(item);
            }
            item = json.optJSONObject("notice");
            if (item != null) {
                switchNoticeBean = new SwitchNoticeBean(item);
            }
            item = json.optJSONObject("application");
            if (item != null) {
                switchApplicationBean = new SwitchApplicationBean(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCode() {
        return code;
    }

    public String getResponse() {
        return response;
    }

    public SwitchLoginBean getSwitchLoginBean() {
        return switchLoginBean;
    }

    public SwitchManagementBean getSwitchManagementBean() {
        return switchManagementBean;
    }

    public SwitchNoticeBean getSwitchNoticeBean() {
        return switchNoticeBean;
    }

    public SwitchApplicationBean getSwitchApplicationBean() {
        return switchApplicationBean;
    }
}
