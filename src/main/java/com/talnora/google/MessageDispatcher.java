/*
 * Hook a game implements to handle push messages. EfunMessageDispatcherHelper creates it
 * reflectively, so an implementation needs a public no-argument constructor.
 */
package com.talnora.google;

import android.content.Context;

import java.util.Map;

/**
 * 游戏方处理推送消息的接口（由 EfunMessageDispatcherHelper 实例化）
 */
public interface MessageDispatcher {

    /**
     * @return true 已处理，不再显示通知
     */
    boolean onMessage(Context context, String body, Map<String, String> data);

    void onNotShowMessage(Context context, String body, Map<String, String> data);
}
