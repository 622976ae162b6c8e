/* Stand-in for the maker's third-party payment modules (com.talnora.pay.third): its payment callback. */
package com.talnora.pay.third.callback;

public interface EfunPayParamCallback {

    void payParamCallback(String state, String msg, String platform);

    void onfinishSuccessPay(String msg);

    void onfinishfailPay();

    void onCancel();
}
