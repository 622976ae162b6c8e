/*
 * Holds a response code and, as a long, the creation time of the newest gift in milliseconds.
 */
package com.meldaro.twplatform.modules.person.bean;

/**
 * 最新礼包的创建时间（毫秒）
 */
public class GiftMaxCreatedTime {

    private String code;
    private long result;

    public String getCode() {
        return code;
    }

    public long getResult() {
        return result;
    }
}
