package com.talnora.ads.callback;

import android.content.Context;
import android.content.Intent;

/**
 * 广告S2S回调：广告模块在各时机调用
 */
public interface S2SListener {

    /** 每次启动都执行 */
    void s2sRunEvery(Context context, Intent intent, int startId);

    /** 服务销毁 */
    void s2sonDestroy(Context context);

    /** 服务停止 */
    void s2sonStopServic(Context context, Intent intent);

    /** 仅首次执行 */
    void onlyOnceForADS(Context context, Intent intent, int startId);

    /** S2S结果返回后执行一次 */
    void s2sResultRunOnlyOne(Context context);
}
