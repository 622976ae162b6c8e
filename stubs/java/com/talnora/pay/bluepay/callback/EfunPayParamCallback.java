/* Stand-in for the maker's BluePay payment module (com.talnora.pay.bluepay): its payment callback. */
package com.talnora.pay.bluepay.callback;

public interface EfunPayParamCallback {

    void payParamCallback(String state, String msg, String platform);

    void onfinishSuccessPay(String msg);

    void onfinishfailPay();

    void onCancel();
}
