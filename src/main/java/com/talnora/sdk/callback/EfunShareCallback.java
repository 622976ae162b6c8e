/*
 * Share result callbacks; success and failure each receive a Bundle.
 */
package com.talnora.sdk.callback;

import android.os.Bundle;

/**
 * Efun sdk 分享回调
 *
 */
public interface EfunShareCallback {

    public void onShareSuccess(Bundle bundle);

    public void onShareFail(Bundle bundle);

}
