/* Stand-in for the maker's Mimopay payment module (com.talnora.pay.mimopay): Mimopay answers unpaid, the failure callback runs. */
package com.talnora.pay.mimopay;

import android.app.Activity;

import com.talnora.pay.mimopay.callback.EfunPayParamCallback;
import com.talnora.pay.mimopay.utils.MimopayConstants;

public class EfunMimopayEntrance {

    private static final EfunMimopayEntrance instance = new EfunMimopayEntrance();

    public static EfunMimopayEntrance getInstance() {
        return instance;
    }

    public void mimopay2(Activity activity, MimopayConstants.PayType payType, String userId, String gameCode, String serverCode,
                         String roleId, String roleLevel, String remark, String payFrom, String moneyType, String payMoney,
                         String payStone, EfunPayParamCallback callback) {
        callback.onfinishfailPay();
    }
}
