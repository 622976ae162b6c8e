/*
 * Adds the account's bound phone and email, as strings, to the base reply.
 */
package com.talnora.tc.network.been;

/**
 * 帐号已绑定的手机、邮箱
 */
public class UserAuthMsgResponse extends BaseResponse {
    private String phone;
    private String email;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
