package com.talnora.interfaces.feature.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.sdk.entrance.entity.EfunPushEntity;

/**
 * 推送接口
 */
public interface IEfunPush {

    /**
     * 触发onCreate
     *
     * @param context
     * @param savedInstanceState
     */
    void onCreate(Context context, Bundle savedInstanceState);

    /**
     * 触发onNewIntent
     *
     * @param context
     * @param intent
     */
    void onNewIntent(Context context, Intent intent);

    /**
     * 绑定登录信息
     */
    void onLogin(Context context, EfunPushEntity entry);

    /**
     * 绑定角色信息
     */
    void onLoginRole(Context context, EfunPushEntity entry);

    /**
     * 获取全服通知的状态
     */
    boolean efunPushGlobalState(Context context);

    /**
     * 设置全服通知的状态
     */
    void efunPushTriggerGlobal(Context context, EfunPushEntity entry);

    /**
     * 获取公会通知的状态
     */
    boolean efunPushGuildState(Context context, EfunPushEntity entry);

    /**
     * 设置公会通知的状态
     */
    void efunPushTriggerGuild(Context context, EfunPushEntity entry);

    /**
     * 激活推送组
     */
    void efunPushActiveGroup(Context context, EfunPushEntity entry);

    /**
     * 本地推送-创建
     */
    void efunPushScheduleLocal(Context context, EfunPushEntity entry);

    /**
     * 本地推送-取消
     */
    void efunPushCancelLocal(Context context, EfunPushEntity entry);

    /**
     * 切换语言时调用
     */
    void onChangeLanguage(Context context);

    /**
     * 登出时调用
     */
    void onLogout(Context context);
}
