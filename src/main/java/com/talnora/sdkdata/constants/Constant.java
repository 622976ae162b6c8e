/*
 * Each array pairs a reported function identifier at index 0 with a display name at index 1.
 * SDKDataManager.submit reads them in that order.
 */
package com.talnora.sdkdata.constants;

/**
 * 上报的函数名与说明
 */
public class Constant {

    public static final String[] PLATFORM_CONFIG = new String[]{"platformConfig", "\u5e73\u53f0\u914d\u7f6e"};

    public static final String[] PLATFORM_CDN = new String[]{"platformCdn", "\u5e73\u53f0CDN"};

    public static final String[] THIRD_PAY = new String[]{"submitThirdPay", "\u7b2c\u4e09\u65b9\u50a8\u503c"};
}
