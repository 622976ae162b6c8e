/*
 * Maps a payment type to the fully qualified name of the class that handles that channel, and
 * returns it as a string built from one shared package prefix plus a simple class name. Several
 * enum values often share one handler. For example, every BM value maps to EfunPayBM, which then
 * works out the sub-channel from the entity's pay type itself. A null type, or any value with no
 * case here, throws a RuntimeException instead of returning null, so a caller never gets an empty
 * name back.
 */
package com.talnora.interfaces.feature.pay;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.sdk.entrance.constant.EfunPayType;

public class PayConfig {

    private static final String TAG = PayConfig.class.getSimpleName();

    /**
     * The trailing dot matters, because each constant below appends a simple name to it. For
     * example, CLASS_PACKAGE_NAME + "EfunPayAli" gives
     * "com.talnora.interfaces.feature.pay.impl.EfunPayAli", which matches the package the handler
     * files declare.
     */
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.pay.impl.";

    private static final String CLASS_NAME_GOOGLE_PAY = CLASS_PACKAGE_NAME + "EfunPayGoogle";

    private static final String CLASS_NAME_AMAZON = CLASS_PACKAGE_NAME + "EfunPayAmazon";

    private static final String CLASS_NAME_TH_PLUS = CLASS_PACKAGE_NAME + "EfunPayThPlus";

    private static final String CLASS_NAME_BLUE_MOBILE = CLASS_PACKAGE_NAME + "EfunPayBM";

    private static final String CLASS_NAME_MIMO_PAY = CLASS_PACKAGE_NAME + "EfunPayMP";

    private static final String CLASS_NAME_FORTUMO = CLASS_PACKAGE_NAME + "EfunPayFTM";

    private static final String CLASS_NAME_CULTRUELAND = CLASS_PACKAGE_NAME + "EfunPayCulstore";

    private static final String CLASS_NAME_TSTORE = CLASS_PACKAGE_NAME + "EfunPayTstore";

    private static final String CLASS_NAME_THIRD_PLATFORM = CLASS_PACKAGE_NAME + "EfunPayThirdPlatform";

    private static final String CLASS_NAME_UPAY = CLASS_PACKAGE_NAME + "EfunPayUP";

    private static final String CLASS_NAME_ALIPAY = CLASS_PACKAGE_NAME + "EfunPayAli";

    private static final String CLASS_NAME_WX = CLASS_PACKAGE_NAME + "EfunPayWx";

    private static final String CLASS_NAME_SAMS = CLASS_PACKAGE_NAME + "EfunPaySams";

    private static final String CLASS_NAME_NGAN = CLASS_PACKAGE_NAME + "EfunPayNgan";

    /**
     * Null is logged and rejected before the switch. Switching on a null enum would otherwise fail
     * with a NullPointerException that carries no configuration message.
     */
    public static String getPayClassName(EfunPayType payType) {
        String mClassName;
        if (payType == null) {
            EfunLogUtil.logE(TAG + ":payType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        // Grouped cases fall through to one shared assignment, so adding a sub-type to an existing
        // channel only needs one more case label above that channel's assignment.
        switch (payType) {
            // The Google in-app and Google web types resolve to the same handler.
            case PAY_GOOGLE:
            case PAY_GOOGLE_WEB:
                mClassName = CLASS_NAME_GOOGLE_PAY;
                break;
            case PAY_AMAZON:
                mClassName = CLASS_NAME_AMAZON;
                break;
            case PAY_THPLUS_SMS:
            case PAY_THPLUS_CARD_12CALL:
            case PAY_THPLUS_CARD_HAPPY:
            case PAY_THPLUS_CARD_MOLPOINTS:
            case PAY_THPLUS_CARD_TRUEMONEY:
            case PAY_THPLUS_CARDS:
                mClassName = CLASS_NAME_TH_PLUS;
                break;
            case PAY_BM_12CALL:
            case PAY_BM_TRUEMONEY:
            case PAY_BM_SMS:
            case PAY_BM_HAPPY:
            case PAY_BM_SMS_XL:
            case PAY_BM_SMS_TELKOMSEL:
            case PAY_BM_CARD_MOGPLAY:
            case PAY_BM_CARD_TELKOMSEL:
            case PAY_BM_OFFLINE_ATM:
            case PAY_BM_OFFLINE_OTC:
            case PAY_BM_SMS_VN:
            case PAY_BM_CARD_HOPE:
            case PAY_BM_CARD_MOBIFONE:
            case PAY_BM_CARD_VIETTEL:
            case PAY_BM_CARD_VINAFONE:
            case PAY_BM_CARD_VTC:
            case PAY_BM_BANK_VN:
                mClassName = CLASS_NAME_BLUE_MOBILE;
                break;
            case PAY_MP_ATM_BCA:
            case PAY_MP_ATM_BERSAMA:
            case PAY_MP_UPOINT:
            case PAY_MP_XL_AIRTIME:
                mClassName = CLASS_NAME_MIMO_PAY;
                break;
            case PAY_FTM:
                mClassName = CLASS_NAME_FORTUMO;
                break;
            case PAY_CULTURELAND:
                mClassName = CLASS_NAME_CULTRUELAND;
                break;
            case PAY_TSTROE:
                mClassName = CLASS_NAME_TSTORE;
                break;
            case PAY_UP_SMS:
            case PAY_UP_CARD:
            case PAY_UP_BANK:
                mClassName = CLASS_NAME_UPAY;
                break;
            case PAY_THIRD_PLATFORM:
                mClassName = CLASS_NAME_THIRD_PLATFORM;
                break;
            case PAY_ALI:
                mClassName = CLASS_NAME_ALIPAY;
                break;
            case PAY_WX:
                mClassName = CLASS_NAME_WX;
                break;
            case PAY_SAMS:
                mClassName = CLASS_NAME_SAMS;
                break;
            case PAY_NGAN_BANK:
            case PAY_NGAN_CARD_MOBIFONE:
            case PAY_NGAN_CARD_VIETTEL:
            case PAY_NGAN_CARD_VINAPHONE:
                mClassName = CLASS_NAME_NGAN;
                break;
            // Any EfunPayType value that has no case here fails the same way as null, so each new
            // enum value needs a case before it can be used.
            default:
                throw new RuntimeException("配置有误！！");
        }
        return mClassName;
    }
}
