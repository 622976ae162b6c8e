/*
 * Adds to the base reply how many accounts the phone and the email are already bound to, as
 * strings, each with its own message.
 */
package com.talnora.tc.network.been;

/**
 * 手机、邮箱已绑定的帐号数（"0" 为可绑定）
 */
public class BindCountResponse extends BaseResponse {
    private String phone;
    private String email;
    private String message_phone;
    private String message_email;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getMessage_phone() {
        return message_phone;
    }

    public String getMessage_email() {
        return message_email;
    }
}
