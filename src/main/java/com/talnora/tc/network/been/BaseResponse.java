/*
 * Reply fields common to all responses: a result code and a message, both read-only strings.
 */
package com.talnora.tc.network.been;

/**
 * 接口返回的基本结果
 */
public class BaseResponse {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
