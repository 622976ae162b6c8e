/*
 * Records integration calls as JSON log lines under one tag. submitThirdPay turns a pay entity
 * plus order details into a flat map and hands it to submit. submit wraps any object together with
 * the function identifier, its name, a type, a canSure flag, a message and an optional code, then
 * logs the whole record as JSON with Gson.
 */
package com.talnora.sdkdata.entrance;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdkdata.constants.Constant;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SDK数据统计：记录接入的函数与数据（日志 tag efunTestData）
 */
public class SDKDataManager {

    private static SDKDataManager instance;

    private SDKDataManager() {
    }

    /**
     * Lazy singleton. The synchronized method makes concurrent first calls create only one
     * instance.
     */
    public static synchronized SDKDataManager getInstance() {
        if (instance == null) {
            instance = new SDKDataManager();
        }
        return instance;
    }

    /**
     * 第三方储值下单后上报订单
     */
    public void submitThirdPay(Activity activity, EfunPayEntity entity, String order, String pCode, String payPlatform) {
        // Returns without logging when the static EfunSDKData.isOpen flag is false or when no
        // entity is given.
        if (!EfunSDKData.isOpen || entity == null) {
            return;
        }
        Map<String, String> bean = new HashMap<String, String>();
        bean.put("userId", entity.getUserId());
        bean.put("serverCode", entity.getServerCode());
        bean.put("roleId", entity.getRoleId());
        // String.valueOf turns a null pay type into the text "null" rather than skipping the key.
        bean.put("payType", String.valueOf(entity.getPayType()));
        bean.put("orderId", order);
        bean.put("payCode", pCode);
        bean.put("payPlatform", payPlatform);
        // Sends order as the code with showCode true, so the logged record holds the order id both
        // under "code" and inside data as orderId.
        submit(activity, bean, Constant.THIRD_PAY, "main", false, "\u5df2\u63a5\u5165", true, order);
    }

    /**
     * Short form with showCode false, so no "code" key is written.
     */
    public void submit(Context context, Object entity, String[] method, String type, boolean canSure, String message) {
        submit(context, entity, method, type, canSure, message, false, null);
    }

    public void submit(Context context, Object entity, String[] method, String type, boolean canSure, String message, boolean showCode, String code) {
        // LinkedHashMap keeps insertion order, so the JSON reads function, name, type, canSure,
        // message, optional code, then data. A HashMap would print them in no fixed order.
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        // Guards a null or short array. For Constant.THIRD_PAY, function is "submitThirdPay" and
        // name is its second element. A one-element array gives a null name.
        record.put("function", method != null && method.length > 0 ? method[0] : null);
        record.put("name", method != null && method.length > 1 ? method[1] : null);
        record.put("type", type);
        record.put("canSure", canSure);
        record.put("message", message);
        // The code key exists only when showCode is true, even if code is non-null.
        if (showCode) {
            record.put("code", code);
        }
        record.put("data", entity);
        EfunLogUtil.logI("efunTestData", new Gson().toJson(record));
    }
}
