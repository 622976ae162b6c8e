package com.talnora.google.tokenmanager;

import android.content.Context;

import com.talnora.core.callback.EfunCallBack;

/**
 * tokenResult fires at most once per registration, and only with a non-empty token. flushToken
 * fires on every forced refresh and is not given that guarantee.
 */
public interface EfunFireTokenCallback extends EfunCallBack{

    /**
     * 获取到 token 的时候
     * 注册回调时调用
     * @param context
     * @param newToken
     */
    void tokenResult(Context context,String newToken);

    /**
     * 被强制刷新掉了token
     * 强制刷新时调用
     * @param context
     * @param newToken
     */
    void flushToken(Context context,String newToken);

}
