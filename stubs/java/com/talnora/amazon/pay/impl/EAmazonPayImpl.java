/* Stand-in for the maker's Amazon payment module (com.talnora.amazon.pay): Amazon answers unpaid, the failure callback runs. */
package com.talnora.amazon.pay.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.amazon.pay.bean.EAmazonOrderBean;
import com.talnora.pay.third.callback.EfunPayParamCallback;

public class EAmazonPayImpl {

    private static final EAmazonPayImpl instance = new EAmazonPayImpl();
    private EfunPayParamCallback callback;

    public static EAmazonPayImpl getInstance() {
        return instance;
    }

    public void init(Activity activity) {
    }

    public void setEfunPayParamCallback(EfunPayParamCallback callback) {
        this.callback = callback;
    }

    public void startEfunAmazonPay(Activity activity, EAmazonOrderBean orderBean) {
        callback.onfinishfailPay();
    }

    public void onDestroy(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
