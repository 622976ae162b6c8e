/*
 * Single-method callback, onMapClosed, held by EfunMapEntity for map requests.
 */
package com.talnora.tc.callback;

import com.talnora.core.callback.EfunCallBack;

public interface EfunMapCallback extends EfunCallBack {
    void onMapClosed();
}
