/*
 * Base class for feature delegates. Subclasses must implement init with an Activity and may
 * override onApplicationCreate. They also get helpers to test for the main thread and to warn when
 * a call arrives off it.
 */
package com.talnora.interfaces.common;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * 功能代理基类：EfunSDK 持有各代理，转发初始化与生命周期（生命周期空实现同 EfunBaseProduct）
 */
public abstract class EfunBaseDelegate extends EfunBaseProduct {

    public abstract void init(Activity activity);

    public void onApplicationCreate(Context applicationContext) {
    }

    protected boolean isMainThread() {
        // Compares the calling thread's Looper with the main one; a thread without a Looper gets
        // null and so counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 提示：接口须在主线程调用
     */
    protected void showMsg(final Activity activity) {
        final String msg = EfunResourceUtil.findStringByName(activity, "efun_main_thread_msg");
        EfunLogUtil.logE("efun", getClass().getSimpleName() + ": " + msg);
        // The warning is logged at once, but the toast is posted to the UI thread because the
        // caller may be on another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
