/*
 * Reports a location request's success or failure, carrying no data.
 */
package com.talnora.tc.callback;

import com.talnora.core.callback.EfunCallBack;

public interface EfunLocationRequestCallback extends EfunCallBack {
    void onSuccess();

    void onFailed();
}
