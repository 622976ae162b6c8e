/*
 * Holds a response code and, as an int, the count of new gift-serial messages.
 */
package com.meldaro.twplatform.modules.person.bean;

/**
 * 礼包序号的新消息数
 */
public class GiftHandleGiftStatus {

    private String code;
    private int result;

    public String getCode() {
        return code;
    }

    public int getResult() {
        return result;
    }
}
