/*
 * Holds the code and message of an email-binding result, readable only through its two getters.
 */
package com.meldaro.twplatform.modules.person.bean;

/**
 * 邮箱绑定结果
 */
public class BindEmailByVcode {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
