/* Stand-in for the maker's Alipay payment module (com.talnora.alipay): its payment callback. */
package com.talnora.alipay.callback;

public interface EfunAlipayCallback {

    void onSuccess(String msg);

    void onFail(String msg);
}
