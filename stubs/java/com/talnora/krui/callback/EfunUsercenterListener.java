/* Stand-in for the maker's KR UI module listener com.talnora.krui.callback.EfunUsercenterListener: the member centre's choices. */
package com.talnora.krui.callback;

import android.app.Activity;

public interface EfunUsercenterListener {
    void bindPhone(Activity activity, String url);

    void cafeOpen(Activity activity, String intoCafe);

    void afterLogout();
}
