package com.talnora.sdk.callback;

import android.os.Bundle;

/**
 * Efun sdk 邀请、授权、好友列表回调
 *
 */
public interface EfunInviteCallBack {

    /**
     * @param results "TYPE_STATE" 等，依功能而定
     */
    public void onResult(Bundle results);

}
