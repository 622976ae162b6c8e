/*
 * Response code and an int count of staff replies, which is 0 when unset.
 */
package com.meldaro.twplatform.modules.cs.bean;

/**
 * 客服回复数量
 */
public class ReplyCount {

    private String code;
    private int count;

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }
}
