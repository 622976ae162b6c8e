/* Stand-in for the maker's JP login module (com.talnora.os.jp): the answer of its purchase-limit check. */
package com.talnora.os.jp.callback;

public interface EfunPurchaseLimitCallback {

    void startPay();

    void cancelPay();
}
