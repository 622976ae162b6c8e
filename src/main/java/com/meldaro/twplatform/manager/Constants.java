package com.meldaro.twplatform.manager;

/**
 * 定义常量锕
 */

public class Constants {

    /**
     * 平台标识
     */
    public static final String PLATFORM = "tn";

    /**
     * 平台集团
     */
    public static final String PLATFORM_GROUP = "pftn";

    /**
     * 版本
     */
    public final static String PACKAGE_VERSION = "3.2.5.0";

    /**
     * 游戏浮动按钮接口
     */
    public static final String GAME_OPENFLOATBUTTON = "game_openFloatButton.shtml";

    /**
     * 会员中心信息接口
     */
    public static final String MEMBERINFO = "v2/member_getMemberInfo.shtml";

}
