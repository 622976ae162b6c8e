/* Stand-in for the maker's WeChat pay module (com.talnora.wechat): WeChat answers unpaid, the failure callback runs. */
package com.talnora.wechat;

import android.app.Activity;

import com.talnora.wxpay.callback.listener.EfunWxPayCallback;

public class EfunWechatSdk {

    private static final EfunWechatSdk instance = new EfunWechatSdk();

    public static EfunWechatSdk getInstance() {
        return instance;
    }

    public void efunWxchatPay(Activity activity, String productId, String stone, float money, String userId, String roleId,
                              String roleName, String serverCode, String gameCode, String roleLevel, String remark,
                              String language, String currency, String payFrom, String payPreferredUrl, String paySpareUrl,
                              EfunWxPayCallback callback) {
        callback.onFail("-2");
    }
}
