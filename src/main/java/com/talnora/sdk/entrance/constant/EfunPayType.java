package com.talnora.sdk.entrance.constant;

/**
 * 储值方式（PayConfig 依此选择实现类）
 */
public enum EfunPayType {
    // google
    PAY_GOOGLE,
    PAY_GOOGLE_WEB,
    // 亚马逊
    PAY_AMAZON,
    // 泰国 MOL SEA Plus
    PAY_THPLUS_SMS,
    PAY_THPLUS_CARD_12CALL,
    PAY_THPLUS_CARD_HAPPY,
    PAY_THPLUS_CARD_MOLPOINTS,
    PAY_THPLUS_CARD_TRUEMONEY,
    PAY_THPLUS_CARDS,
    // BlueMobile
    PAY_BM_12CALL,
    PAY_BM_TRUEMONEY,
    PAY_BM_SMS,
    PAY_BM_HAPPY,
    PAY_BM_SMS_XL,
    PAY_BM_SMS_TELKOMSEL,
    PAY_BM_CARD_MOGPLAY,
    PAY_BM_CARD_TELKOMSEL,
    PAY_BM_OFFLINE_ATM,
    PAY_BM_OFFLINE_OTC,
    PAY_BM_SMS_VN,
    PAY_BM_CARD_HOPE,
    PAY_BM_CARD_MOBIFONE,
    PAY_BM_CARD_VIETTEL,
    PAY_BM_CARD_VINAFONE,
    PAY_BM_CARD_VTC,
    PAY_BM_BANK_VN,
    // Mimopay
    PAY_MP_ATM_BCA,
    PAY_MP_ATM_BERSAMA,
    PAY_MP_UPOINT,
    PAY_MP_XL_AIRTIME,
    // Fortumo
    PAY_FTM,
    // 韩国 Cultureland
    PAY_CULTURELAND,
    // 韩国 T store
    PAY_TSTROE,
    // U付
    PAY_UP_SMS,
    PAY_UP_CARD,
    PAY_UP_BANK,
    // 第三方储值页面
    PAY_THIRD_PLATFORM,
    // 支付宝
    PAY_ALI,
    // 微信
    PAY_WX,
    // 三星
    PAY_SAMS,
    // 越南 Ngan
    PAY_NGAN_BANK,
    PAY_NGAN_CARD_MOBIFONE,
    PAY_NGAN_CARD_VIETTEL,
    PAY_NGAN_CARD_VINAPHONE
}
