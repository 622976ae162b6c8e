/*
 * Reports a marker fetch: JSON text on success, or a bare error.
 */
package com.talnora.tc.callback;

import com.talnora.core.callback.EfunCallBack;

public interface EfunFetchMarkerCallback extends EfunCallBack {
    void onSuccess(String json);

    void onError();
}
