package com.talnora.sdk.entrance.constant;

/**
 * 转换分析事件的常量
 *
 */
public class EfunEvents {
    /**
     * 平台内容： 當用戶註冊完成
     */
    public static final String EFUN_EVENT_REGISTER = "registration";

    /**
     * sdkmaster: 玩家開始載入遠程游戲資源
     */
    public static final String EFUN_EVENT_LOAD_RESOURCE = "rl";

    /**
     * sdkmaster: 玩家完成任务
     */
    public static final String EFUN_EVENT_UNLOCKED = "unlocked";

    /**
     * sdkmaster: 玩家评鉴游戏
     */
    public static final String EFUN_EVENT_RATE = "rate";

    /**
     * sdkmaster: 玩家创造一个角色
     */
    public static final String EFUN_EVENT_CREATE_ROLE = "createdRole";

    /**
     * sdkmaster: 玩家提升角色等级
     */
    public static final String EFUN_EVENT_ROLE_LEVEL = "upgradeRole";

    /**
     * sdkmaster: 玩家完成任务成就
     */
    public static final String EFUN_EVENT_FINISH_GUIDE = "finishguide";

    /**
     * sdkmaster: 玩家在1天后回到游戏
     */
    public static final String EFUN_EVENT_LOGIN_NEXT_DAY = "next_day_login";

    /**
     * sdkmaster: 参数－玩家角色等级
     */
    public static final String EFUN_EVENT_PARAM_ROLE_LEVEL = "roleLevel";

    /**
     * sdkmaster: 玩家参与通知活动重新启动游戏
     */
    public static final String EFUN_EVENT_FROM_NOFITICATION = "af_opened_from_push_notification";
    /**
     * sdkmaster: 玩家登陸
     */
    public static final String EFUN_EVENT_LOGIN_ROLE = "loginRole";
    /**
     * sdkmaster: 玩家登出
     */
    public static final String EFUN_EVENT_LOGOUT_ROLE = "logoutRole";
}
