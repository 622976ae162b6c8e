/*
 * Fetches the Google advertising id through AdvertisingIdClient and caches it in a volatile
 * static, so later calls return at once. initialAdvertisingId fills the cache from a background
 * thread because the fetch blocks. A failure is logged and leaves the cache empty, so the next
 * call tries again.
 */
package com.talnora.core.tools;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Google 广告 id, 取到后缓存
 */
public class GoogleAdUtil {

    private static volatile String advertisingId;

    /**
     * 阻塞调用, 不要在主线程使用
     */
    public static String getAdvertisingId(Context context) {
        // The fetch is skipped once a non-blank id is cached or when no context is given.
        if (EfunStringUtil.isEmpty(advertisingId) && context != null) {
            try {
                advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            } catch (Exception e) {
                EfunLogUtil.logE("获取广告 id 失败", e);
            }
        }
        // Returns "" until an id has been fetched.
        return advertisingId == null ? "" : advertisingId;
    }

    /**
     * 在后台线程预先取得广告 id
     */
    public static void initialAdvertisingId(final Activity activity) {
        // Only the application context is captured, so the thread does not keep the Activity
        // referenced.
        final Context context = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAdvertisingId(context);
            }
        }).start();
    }
}
