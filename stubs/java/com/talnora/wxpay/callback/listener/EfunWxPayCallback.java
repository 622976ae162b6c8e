/* Stand-in for the maker's WeChat pay module (com.talnora.wxpay): its payment callback. */
package com.talnora.wxpay.callback.listener;

public interface EfunWxPayCallback {

    void onSuccess(String msg);

    void onFail(String msg);
}
