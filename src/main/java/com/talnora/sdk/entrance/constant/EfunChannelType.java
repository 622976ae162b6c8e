/*
 * Channel types; Google is the only value defined.
 */
package com.talnora.sdk.entrance.constant;

/**
 * 渠道类型
 */
public enum EfunChannelType {
    CHANNEL_GOOGLE
}
