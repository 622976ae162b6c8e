/* Stand-in for the maker's GB login module callback com.talnora.os.global.callback.EfunUiLogoutCallback. */
package com.talnora.os.global.callback;

public interface EfunUiLogoutCallback {
    void callback();
}
