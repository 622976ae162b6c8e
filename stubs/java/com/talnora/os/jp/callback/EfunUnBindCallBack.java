/* Stand-in for the maker's JP login module callback com.talnora.os.jp.callback.EfunUnBindCallBack. */
package com.talnora.os.jp.callback;

public interface EfunUnBindCallBack {
    void onUnbindSuccess(String msg);

    void onUnBindFail(String msg);
}
