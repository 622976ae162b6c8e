/*
 * WebClient page that, once it truly closes, fires the listener registered in
 * GuanWangFinishCallback.
 */
package com.talnora.os.sdk.google;

import com.talnora.os.sdk.callback.GuanWangFinishCallback;

/**
 * 官网储值页面, 关闭时通知 GuanWangFinishCallback
 */
public class EfunWebClient extends WebClient {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GuanWangFinishCallback.GuanWangFinishListener listener = GuanWangFinishCallback.getInstance().getGuanWangFinishListener();
        // isFinishing skips destruction that does not close the page, such as rotation; clearing
        // first lets onFinish register a new listener.
        if (isFinishing() && listener != null) {
            GuanWangFinishCallback.getInstance().setGuanWangFinishListener(null);
            listener.onFinish();
        }
    }
}
