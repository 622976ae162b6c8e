package com.talnora.sdk.callback;

import android.os.Bundle;

import com.talnora.core.callback.EfunCallBack;

/**
 * social游戏接口回调
 *
 */
public interface EfunSocialCallback extends EfunCallBack {

    /**
     * results
     * varying amongst different sdks
     */
    public void onResult(Bundle results);

}
