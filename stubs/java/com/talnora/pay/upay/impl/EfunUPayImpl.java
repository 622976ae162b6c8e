/* Stand-in for the maker's UPay payment module (com.talnora.pay.upay): UPay answers unpaid, the failure callback runs. */
package com.talnora.pay.upay.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.pay.third.callback.EfunPayParamCallback;
import com.talnora.pay.upay.bean.EfunUPayOrderBean;

public class EfunUPayImpl {

    private static final EfunUPayImpl instance = new EfunUPayImpl();
    private EfunPayParamCallback callback;

    public static EfunUPayImpl getInstatnce() {
        return instance;
    }

    public void init(Activity activity) {
    }

    public void setEfunPayParamCallback(EfunPayParamCallback callback) {
        this.callback = callback;
    }

    public void startEfunPay(Activity activity, EfunUPayOrderBean orderBean) {
        callback.onfinishfailPay();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy(Activity activity) {
    }
}
