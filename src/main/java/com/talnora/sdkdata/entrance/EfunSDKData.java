package com.talnora.sdkdata.entrance;

/**
 * SDK数据统计开关
 */
public class EfunSDKData {

    /** 是否上报接入数据 */
    public static boolean isOpen = false;
}
