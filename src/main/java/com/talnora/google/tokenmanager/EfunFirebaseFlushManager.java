/*
 * Keeps a process-wide registry of token callbacks keyed by tag. Registering a new tag first
 * delivers the current token through tokenResult, and firebaseReflush later calls flushToken on
 * every registered callback. All three public operations lock the same object, so registration,
 * removal and notification do not interleave.
 */
package com.talnora.google.tokenmanager;

import android.content.Context;

import com.talnora.google.EfunFirebaseInstanceIDService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EfunFirebaseFlushManager {

    private static EfunFirebaseFlushManager manager = new EfunFirebaseFlushManager();

    /**
     * Holds one callback per tag; registering again under an existing tag keeps the first
     * callback.
     */
    private Map<String, EfunFireTokenCallback> map = new HashMap<>();
    private Object obj = new Object();

    public static EfunFirebaseFlushManager getInstance() {
        return manager;
    }

    /**
     * 强制触发
     *
     * @param context
     */
    public void firebaseReflush(final Context context) {
        synchronized (obj) {
            // Callbacks run while the lock is held, so add and remove calls from other threads
            // wait until every callback has returned.
            iteroMap(context);
        }
    }

    /**
     * 登录触发
     *
     * @param context
     * @param tag
     * @param callback
     */
    public void addFirebaseTokenCallback(Context context, String tag, EfunFireTokenCallback callback) {

        synchronized (obj) {
            // A duplicate tag is ignored entirely, and the new callback is never called.
            if (!map.containsKey(tag)) {
                // 尚未注册 tag 标志的回调时, 先回传当前 token 再注册
                String newToken = EfunFirebaseInstanceIDService.getToken_2(context);
                // If the current token is null or empty, the callback is still registered but is
                // not notified until the next flush.
                if (newToken != null && !"".equals(newToken)) {
                    callback.tokenResult(context,newToken);
                }
                map.put(tag, callback);
            }
        }
    }

    /**
     * 注销触发 解除可能存在的 指定标签的效果
     *
     * @param tag
     */
    public void removeFirebaseTokenCallback(String tag) {
        synchronized (obj) {
            if (map.containsKey(tag)) {
                map.remove(tag);
            }
        }
    }

    private void iteroMap(Context context) {
        if (map.size() > 0) {
            // 有值
            Iterator<String> iterator = map.keySet().iterator();
            EfunFireTokenCallback callback;
            while (iterator.hasNext()) {
                callback = map.get(iterator.next());
                if (callback != null) {
                    // The token is fetched again for each callback. Unlike at registration, a null
                    // or empty token is passed on as it is.
                    callback.flushToken(context, EfunFirebaseInstanceIDService.getToken_2(context));
                }
            }
        }
    }

}
