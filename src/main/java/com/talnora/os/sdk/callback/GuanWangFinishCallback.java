/*
 * Holds one process-wide listener for the web top-up page closing; EfunWebClient reads it in
 * onDestroy, clears it, then calls onFinish, so each registration fires at most once.
 */
package com.talnora.os.sdk.callback;

/**
 * 官网储值页面关闭时通知
 */
public class GuanWangFinishCallback {

    private static final GuanWangFinishCallback instance = new GuanWangFinishCallback();

    private GuanWangFinishListener listener;

    public static GuanWangFinishCallback getInstance() {
        return instance;
    }

    public void setGuanWangFinishListener(GuanWangFinishListener listener) {
        this.listener = listener;
    }

    public GuanWangFinishListener getGuanWangFinishListener() {
        return listener;
    }

    public interface GuanWangFinishListener {
        void onFinish();
    }
}
