/* Stand-in for the maker's Fortumo payment module (com.talnora.pay.fortumo): its payment callback. */
package com.talnora.pay.fortumo.callback;

public interface EfunPayParamCallback {

    void onfinishSuccessPay(String msg);

    void onfinishfailPay();

    void payParamCallback(String transactionId, String msg, String serial);
}
