/*
 * Stand-in for the maker's Alipay payment module (com.talnora.alipay): keeps the order it was last given and answers
 * unpaid ("6001", the player left Alipay without paying), so the failure callback runs.
 */
package com.talnora.alipay.entrance;

import android.app.Activity;

import com.talnora.alipay.callback.EfunAlipayCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public class EfunAlipay {

    private static final EfunAlipay instance = new EfunAlipay();

    /** The order last given to pay, by field name. */
    public final Map<String, String> lastOrder = new LinkedHashMap<String, String>();

    public static EfunAlipay getInstance() {
        return instance;
    }

    public void init(Activity activity) {
    }

    public void pay(Activity activity, String productId, String payMoney, String userId, String roleId, String roleName,
                    String serverCode, String gameCode, String roleLevel, String remark, String language, String currency,
                    String payFrom, String packageName, EfunAlipayCallback callback, String payPreferredUrl, String paySpareUrl) {
        lastOrder.clear();
        String[] names = {"productId", "payMoney", "userId", "roleId", "roleName", "serverCode", "gameCode", "roleLevel",
                "remark", "language", "currency", "payFrom", "packageName", "payPreferredUrl", "paySpareUrl"};
        String[] values = {productId, payMoney, userId, roleId, roleName, serverCode, gameCode, roleLevel, remark, language,
                currency, payFrom, packageName, payPreferredUrl, paySpareUrl};
        for (int i = 0; i < names.length; i++) {
            lastOrder.put(names[i], values[i]);
        }
        callback.onFail("6001");
    }
}
