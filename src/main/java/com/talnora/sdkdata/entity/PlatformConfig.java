/*
 * Platform config report result: a code and a message, both fixed at construction, with no
 * setters.
 */
package com.talnora.sdkdata.entity;

/**
 * 平台配置上报：结果码与说明
 */
public class PlatformConfig {

    private String code;
    private String message;

    public PlatformConfig(String code, String message) {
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
