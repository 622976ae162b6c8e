package com.talnora.google.base;

/**
 * 这是接口操作类型枚举
 *
 */
public enum EfunHttpOperationEnum {

    /**
     * Operation types for push requests, from role login to topic subscription.
     */
    LOGIN_INIT, //角色登陆了 开始请求公会数据
    GUILD_INIT, //获取公会数据后 初始化 差异化推送
    DEVICE_JION,  //加入一条新的 设备分组
    DEVICE_REMOVE, //删除掉一条设备分组
    LANGUAGE_CHANGE, //切换语言
    GUILD_STATE, //公会开关状态
    GROUP_SWITCH,//更新普通订阅和通知开关的接口地址
    GROUP_JOIN, //加入一个普通订阅
}
