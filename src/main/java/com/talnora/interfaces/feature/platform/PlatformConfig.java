/*
 * Maps each PlatformType to the fully qualified name of its implementation class in the impl
 * package; EfunPlatformFactroy passes that name to invoke.
 */
package com.talnora.interfaces.feature.platform;

import com.talnora.core.tools.EfunLogUtil;

/**
 * 动态切换 平台 配置
 *
 */
public class PlatformConfig {
    private final static String TAG = PlatformConfig.class.getSimpleName();
    /**
     * The trailing dot is required because each class name below is built by appending a simple
     * name, giving for example com.talnora.interfaces.feature.platform.impl.EfunPlatformAE.
     */
    private static final String CLASS_PACKAGE_NAME =
            "com.talnora.interfaces.feature.platform.impl.";

    private static final String CLASS_NAME_PLATFORM_TW =
            CLASS_PACKAGE_NAME + "EfunPlatformTW";

    /**
     * 韩国
     */
    private static final String CLASS_NAME_PLATFORM_KR =
            CLASS_PACKAGE_NAME + "EfunPlatformKR";

    /**
     * 全球
     */
    private static final String CLASS_NAME_PLATFORM_GB =
            CLASS_PACKAGE_NAME + "EfunPlatformGB";

    /**
     * 全球——阿联酋
     */
    private static final String CLASS_NAME_PLATFORM_AE =
            CLASS_PACKAGE_NAME + "EfunPlatformAE";

    /**
     * 通过平台类型，获取对应平台集成类
     *
     * @param platformType 配置参数
     * @return 对应平台集成类
     */
    public static String getPlatformClassName(EfunPlatformFactroy.PlatformType platformType) {

        String className;

        // A null type means the factory found no matching market code. This case is logged and
        // turned into a RuntimeException instead of returning a name.
        if (null == platformType) {
            EfunLogUtil.logE(TAG + ":platformType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }

        switch (platformType) {
            case AE:
                className = CLASS_NAME_PLATFORM_AE;
                break;
            case TW:
                className = CLASS_NAME_PLATFORM_TW;
                break;
            case KR:
                className = CLASS_NAME_PLATFORM_KR;
                break;
            case GB:
                className = CLASS_NAME_PLATFORM_GB;
                break;
            // Only reached by an enum constant without a case here, so adding a PlatformType also
            // needs a new class name constant and a case.
            default:
                throw new RuntimeException("配置有误！！");
        }

        return className;
    }
}
