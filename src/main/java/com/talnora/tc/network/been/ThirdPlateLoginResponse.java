/*
 * Extends the login reply with an int status, which is 0 when not set.
 */
package com.talnora.tc.network.been;

/**
 * 三方（含免注册）登录结果，status 仅免注册使用
 */
public class ThirdPlateLoginResponse extends LoginResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}
