/* Stand-in for the maker's Google purchase plug-in module (com.talnora.googlepay.plug): its progress and result callback. */
package com.talnora.googlepay.plug.callback;

public interface GooglePurchPlugCallBack {

    void downloading();

    void finishedPurch(String efunOrderId, int code);

    void installing();

    void nativePurch();
}
