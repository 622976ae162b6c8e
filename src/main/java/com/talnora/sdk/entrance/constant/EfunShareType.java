/*
 * Share platforms, nine in all, passed to EfunSDK.efunShouldShareWithType to ask whether one is
 * usable.
 */
package com.talnora.sdk.entrance.constant;

/**
 * 分享平台
 */
public enum EfunShareType {
    EFUN_SHARE_FACEBOOK,
    EFUN_SHARE_KAKAO,
    EFUN_SHARE_LINE,
    EFUN_SHARE_TWITTER,
    EFUN_SHARE_VK,
    EFUN_SHARE_WHATSAPP,
    EFUN_SHARE_INSTAGRAM,
    EFUN_SHARE_GOOGLE,
    EFUN_SHARE_WECHAT
}
