/* Stand-in for the maker's BluePay payment module (com.talnora.pay.bluepay): BluePay answers unpaid, the failure callback runs. */
package com.talnora.pay.bluepay;

import android.app.Activity;

import com.talnora.pay.bluepay.callback.EfunPayParamCallback;
import com.talnora.pay.bluepay.utils.BluePayConstants;

public class EfunBluePayEntrance {

    private static final EfunBluePayEntrance instance = new EfunBluePayEntrance();

    public static EfunBluePayEntrance getInstance() {
        return instance;
    }

    public void init(Activity activity) {
    }

    public void bluePay(Activity activity, BluePayConstants.PayType payType, String userId, String gameCode, String serverCode,
                        String roleId, String roleLevel, String remark, String payStone, String moneyType, int price,
                        String stoneName, EfunPayParamCallback callback) {
        callback.onfinishfailPay();
    }

    public void blueExit() {
    }
}
