/*
 * Pay config report result: a code and a message, both fixed at construction.
 */
package com.talnora.sdkdata.entity;

/**
 * 内支付设定上报：结果码与说明
 */
public class PayConfig {

    private String code;
    private String message;

    public PayConfig(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
