/* Stand-in for the maker's AE login module callbacks com.talnora.os.uicallback.EfunUICallBack. */
package com.talnora.os.uicallback;

public class EfunUICallBack {

    public interface EfunUiLogoutCallBack {
        void callback();
    }

    public interface EfunUiCancelCallback {
        void callback();
    }
}
