/* Stand-in for the maker's NganLuong payment module (com.talnora.pay.ng): NganLuong answers unpaid, the failure callback runs. */
package com.talnora.pay.ng.impl;

import android.app.Activity;

import com.talnora.pay.ng.bean.ENgOrderBean;
import com.talnora.pay.third.callback.EfunPayParamCallback;

public class ENgSdkImpl {

    private static final ENgSdkImpl instance = new ENgSdkImpl();
    private EfunPayParamCallback callback;

    public static ENgSdkImpl getInstance() {
        return instance;
    }

    public void setEfunPayParamCallback(EfunPayParamCallback callback) {
        this.callback = callback;
    }

    public void startEfunPay(Activity activity, ENgOrderBean orderBean) {
        callback.onfinishfailPay();
    }
}
