/*
 * Holds the code and message returned after binding an Efun account; both are read-only.
 */
package com.meldaro.twplatform.modules.person.bean;

/**
 * 绑定 Efun 账号结果
 */
public class BindAccount {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
