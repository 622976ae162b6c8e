/* Stand-in for the maker's MOL SEA Plus payment module (com.talnora.pay.molseaplus): MOL answers unpaid, the failure callback runs. */
package com.talnora.pay.molseaplus;

import android.app.Activity;

import com.talnora.pay.molseaplus.callback.PaymentCompleteCallback;
import com.talnora.pay.molseaplus.utils.Constant;

public class EfunMOLSEAPlusEntrance {

    private static final EfunMOLSEAPlusEntrance instance = new EfunMOLSEAPlusEntrance();

    public static EfunMOLSEAPlusEntrance getInstance() {
        return instance;
    }

    public void payBySMS(Activity activity, String userId, String roleId, String payMoney, String serverCode, String roleLevel,
                         String remark, PaymentCompleteCallback.PaymentCompleteListener listener) {
        listener.onPayFail();
    }

    public void payByCard(Activity activity, Constant.PayType payType, String userId, String roleId, String serverCode,
                          String roleLevel, String remark, PaymentCompleteCallback.PaymentCompleteListener listener) {
        listener.onPayFail();
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
