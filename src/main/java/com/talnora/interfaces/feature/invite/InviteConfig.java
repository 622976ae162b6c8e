/*
 * Maps an EfunInvitationType to the fully qualified name of its implementation class, Facebook or
 * VK.
 */
package com.talnora.interfaces.feature.invite;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.sdk.entrance.constant.EfunInvitationType;

public class InviteConfig {
    private static final String TAG = InviteConfig.class.getSimpleName();

    /**
     * These names must match the impl classes' package and simple names exactly, since they are
     * only resolved by name at run time.
     */
    private static final String CLASS_NAME_FACEBOOK = "com.talnora.interfaces.feature.invite.impl.EfunInviteFacebook";
    private static final String CLASS_NAME_VK       = "com.talnora.interfaces.feature.invite.impl.EfunInviteVK";

    public static String getInviteClassName(EfunInvitationType invitationType) {
        String value = null;
        // A null type logs that the invite type was never set and throws a configuration-error
        // RuntimeException. Any enum value without a case below throws the same way.
        if (invitationType == null) {
            EfunLogUtil.logE(TAG + ":InviteType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        switch (invitationType) { //类名以字符串给出，由工厂按名加载
            case EFUN_INVITE_FACEBOOK:
                value = CLASS_NAME_FACEBOOK;
                break;
            case EFUN_INVITE_VK:
                value = CLASS_NAME_VK;
                break;
            default:
                throw new RuntimeException("配置有误！！");
        }
        return value;
    }
}
