/*
 * Maps each share type to the fully qualified name of its implementation class in the impl
 * package, and EfunShareFactory then instantiates that class by name. A null type and any type
 * without a case both fail with a RuntimeException. Supporting a new type therefore needs a
 * constant and a case here, plus a class whose name matches exactly.
 */
package com.talnora.interfaces.feature.share;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.sdk.entrance.constant.EfunShareType;

public class ShareConfig {

    private static final String TAG = ShareConfig.class.getSimpleName();

    /**
     * The prefix ends with a dot so simple names can be appended directly. It must equal the
     * package of the impl classes, or the lookup by name fails.
     */
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.share.impl.";
    /**
     * 所有类的类名
     */
    private static final String CLASS_NAME_FACEBOOK = CLASS_PACKAGE_NAME + "EfunShareFacebook";
    private static final String CLASS_NAME_KAKAO = CLASS_PACKAGE_NAME + "EfunShareKakao";
    private static final String CLASS_NAME_LINE = CLASS_PACKAGE_NAME + "EfunShareLine";
    private static final String CLASS_NAME_TWITTER = CLASS_PACKAGE_NAME + "EfunShareTwitter";
    private static final String CLASS_NAME_VK = CLASS_PACKAGE_NAME + "EfunShareVK";
    private static final String CLASS_NAME_WHATSAPP = CLASS_PACKAGE_NAME + "EfunShareWhatsApp";
    private static final String CLASS_NAME_INSTAGRAM = CLASS_PACKAGE_NAME + "EfunShareInstagram";
    private static final String CLASS_NAME_GPLUS = CLASS_PACKAGE_NAME + "EfunShareGPlus";
    private static final String CLASS_NAME_WECHAT = CLASS_PACKAGE_NAME + "EfunShareWechat";

    /**
     * 根据 EFUN_SHARE_TYPE 获取 class name
     *
     * @param shareType s
     * @return name
     */
    public static String getShareClassName(EfunShareType shareType) {
        // A null is logged and rejected before the switch, because switching on a null enum would
        // throw a NullPointerException.
        if (shareType == null) {
            EfunLogUtil.logE(TAG + ":shareType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }

        switch (shareType) {
            case EFUN_SHARE_FACEBOOK:
                return CLASS_NAME_FACEBOOK;
            case EFUN_SHARE_KAKAO:
                return CLASS_NAME_KAKAO;
            case EFUN_SHARE_LINE:
                return CLASS_NAME_LINE;
            case EFUN_SHARE_TWITTER:
                return CLASS_NAME_TWITTER;
            case EFUN_SHARE_VK:
                return CLASS_NAME_VK;
            case EFUN_SHARE_WHATSAPP:
                return CLASS_NAME_WHATSAPP;
            case EFUN_SHARE_INSTAGRAM:
                return CLASS_NAME_INSTAGRAM;
            // The Google type resolves to the GPlus implementation.
            case EFUN_SHARE_GOOGLE:
                return CLASS_NAME_GPLUS;
            case EFUN_SHARE_WECHAT:
                return CLASS_NAME_WECHAT;
            // Any enum value that has no case above ends up here.
            default:
                throw new RuntimeException("配置有误！！");
        }
    }


}
