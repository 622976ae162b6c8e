/*
 * Read-only holder of a response's code and message strings, exposed through getters.
 */
package com.talnora.service.login;

/**
 * userAuth 接口的响应（code、message、data）
 */
public class EfunLoginBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
