/* Stand-in for the maker's Fortumo payment module (com.talnora.pay.fortumo): Fortumo answers unpaid, the failure callback runs. */
package com.talnora.pay.fortumo;

import android.app.Activity;

import com.talnora.pay.fortumo.callback.EfunPayParamCallback;

public class EfunFortumoEntrance {

    private static final EfunFortumoEntrance instance = new EfunFortumoEntrance();

    public static EfunFortumoEntrance getInstance() {
        return instance;
    }

    public void fortumoPayWithQuiet(Activity activity, String userId, String gameCode, String serverCode, String roleId,
                                    String remark, String roleName, String roleLevel, String payFrom, String pointUnit,
                                    String productId, String area, EfunPayParamCallback callback) {
        callback.onfinishfailPay();
    }
}
