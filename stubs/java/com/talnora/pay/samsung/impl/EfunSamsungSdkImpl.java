/* Stand-in for the maker's Samsung payment module (com.talnora.pay.samsung): Samsung answers unpaid, the failure callback runs. */
package com.talnora.pay.samsung.impl;

import android.app.Activity;

import com.talnora.pay.samsung.bean.EfunSamsungOrderBean;
import com.talnora.pay.third.callback.EfunPayParamCallback;

public class EfunSamsungSdkImpl {

    private EfunPayParamCallback callback;

    public void setEfunPayParamCallback(EfunPayParamCallback callback) {
        this.callback = callback;
    }

    public void startEfunPay(Activity activity, EfunSamsungOrderBean orderBean) {
        callback.onfinishfailPay();
    }
}
