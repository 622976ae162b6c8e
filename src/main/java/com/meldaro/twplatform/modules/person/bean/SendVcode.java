/*
 * Holds the code and message returned after asking for a verification code to be sent.
 */
package com.meldaro.twplatform.modules.person.bean;

/**
 * 发送验证码结果
 */
public class SendVcode {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
