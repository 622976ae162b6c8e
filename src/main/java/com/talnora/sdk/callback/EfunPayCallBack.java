package com.talnora.sdk.callback;

import android.os.Bundle;

/**
 * Efun sdk 储值结果回调
 *
 */
public interface EfunPayCallBack {

    /**
     * 储值成功
     * @param bundle "efunOrderId"：订单号（可能为空）
     */
    public void onPaySuccess(Bundle bundle);

    /**
     * 储值失败或取消
     */
    public void onPayFailure(Bundle bundle);

}
