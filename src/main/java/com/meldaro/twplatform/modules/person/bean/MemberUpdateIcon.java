/*
 * Holds only the message returned after the member's avatar is updated.
 */
package com.meldaro.twplatform.modules.person.bean;

/**
 * 更新头像结果
 */
public class MemberUpdateIcon {

    private String message;

    public String getMessage() {
        return message;
    }
}
