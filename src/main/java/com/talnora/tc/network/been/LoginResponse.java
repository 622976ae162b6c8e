/*
 * Adds to the base reply the user id, a sign and a timestamp, all as strings;
 * ThirdPlateLoginResponse extends it.
 */
package com.talnora.tc.network.been;

/**
 * 帐号登录结果
 */
public class LoginResponse extends BaseResponse {
    private String userid;
    private String sign;
    private String timestamp;

    public String getUserid() {
        return userid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
