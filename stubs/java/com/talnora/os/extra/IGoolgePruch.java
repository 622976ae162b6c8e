/* Stand-in for the maker's Google purchase plug-in interface (com.talnora.os.extra); the plug-in class is named by the setting efungooglepruch_clsname. */
package com.talnora.os.extra;

import android.app.Activity;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.googlepay.plug.callback.GooglePurchPlugCallBack;

public interface IGoolgePruch {

    void initGooglePurchPlugBean(EfunCommandCallBack callBack, Activity activity, String gameCode, String url, String extra);

    void checkPlugAndPurch(Activity activity, String extra, String gameCode, String productId, String userId, String roleId,
                           String serverCode, String roleLevel, String roleName, String remark, GooglePurchPlugCallBack callBack);
}
