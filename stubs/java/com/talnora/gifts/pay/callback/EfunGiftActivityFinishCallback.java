/* Stand-in for the maker's pay-gifts module (com.talnora.gifts.pay): a callback of its pages. */
package com.talnora.gifts.pay.callback;

public interface EfunGiftActivityFinishCallback {

    void onFinish();
}
