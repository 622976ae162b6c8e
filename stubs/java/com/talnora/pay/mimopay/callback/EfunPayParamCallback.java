/* Stand-in for the maker's Mimopay payment module (com.talnora.pay.mimopay): its payment callback. */
package com.talnora.pay.mimopay.callback;

public interface EfunPayParamCallback {

    void onfinishfailPay();

    void onfinishSuccessPay(String msg);

    void onError();

    void payParamCallback(String order, String pCode, String payPlatform);
}
