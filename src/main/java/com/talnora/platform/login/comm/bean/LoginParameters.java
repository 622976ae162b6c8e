/*
 * Plain result object for a login, handed back to the game; every field starts unset, with null
 * strings and zero for timestamp and status, until a setter fills it. Nothing here parses a
 * response, so whoever builds it must set each field.
 */
package com.talnora.platform.login.comm.bean;

/**
 * 登录结果，回调给游戏
 */
public class LoginParameters {

    private String code;
    private String message;
    private String userId;
    private String sign;
    /**
     * Held as a long, unlike the string timestamp in the request parameters.
     */
    private long timestamp;
    /**
     * Numeric, while code is kept as text.
     */
    private int status;
    private String loginType;
    private String thirdPlateId;
    private String userIconUrl;
    private String fbId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getThirdPlateId() {
        return thirdPlateId;
    }

    public void setThirdPlateId(String thirdPlateId) {
        this.thirdPlateId = thirdPlateId;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }
}
