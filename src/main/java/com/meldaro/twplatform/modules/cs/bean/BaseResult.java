/*
 * Shared code and message fields that result beans such as ImageUpLoad extend.
 */
package com.meldaro.twplatform.modules.cs.bean;

/**
 * 通用返回结果
 */
public class BaseResult {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
