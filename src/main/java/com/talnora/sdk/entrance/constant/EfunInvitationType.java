/*
 * Social platforms an invitation can target: Facebook or VK.
 */
package com.talnora.sdk.entrance.constant;

/**
 * 邀请平台
 */
public enum EfunInvitationType {
    EFUN_INVITE_FACEBOOK,
    EFUN_INVITE_VK
}
