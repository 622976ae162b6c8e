/* Stand-in for the maker's KR UI module listener com.talnora.krui.callback.EfunLoginResultImpl: told of each login, register and bind. */
package com.talnora.krui.callback;

import android.content.Context;

public interface EfunLoginResultImpl {
    void loginSuccess(Context context);

    void loginError(Context context);

    void registerSuccess(Context context);

    void registerError(Context context);

    void bindSuccess(Context context);

    void bindError(Context context);
}
