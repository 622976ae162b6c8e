/*
 * Stand-in for the maker's Google Play billing module entrance (com.talnora.googlepay.EfunGooglePay): keeps the
 * role billing is set up for, stands for Google Play (a purchase answers unpaid unless a test calls setPaid(true);
 * a paid purchase is held until the game's pay server has delivered it), restores held purchases and answers
 * product queries from the ids asked for.
 */
package com.talnora.googlepay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.googlepay.callback.CheckPayCallback;
import com.talnora.googlepay.callback.QueryGoogleSkuDetailsCallback;
import com.talnora.util.SkuDetails;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class EfunGooglePay {

    /** The role billing was last set up for: userId, gameCode, serverCode, roleId, roleName, roleLevel. */
    private static String[] role;
    private static volatile boolean paid;
    /** Purchases Google Play holds, not consumed yet: {productId, googleOrderId, purchaseToken}. */
    private static final List<String[]> OWNED = new CopyOnWriteArrayList<String[]>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void setUpGooglePay(Activity activity, String userId, String gameCode, String serverCode,
                                      String roleId, String roleName, String roleLevel) {
        role = new String[]{userId, gameCode, serverCode, roleId, roleName, roleLevel};
    }

    /** For tests only: Google Play answers the next purchases paid (true) or unpaid (false, the default). */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
        if (!answerPaid) {
            OWNED.clear();
        }
    }

    /** Google Play's purchase of a product: null when unpaid. */
    static String[] purchase(String productId) {
        if (!paid || TextUtils.isEmpty(productId)) {
            return null;
        }
        String[] purchase = {productId, "GPA." + (1000 + new Random().nextInt(9000)), UUID.randomUUID().toString()};
        OWNED.add(purchase);
        return purchase;
    }

    /** Has the game's pay server deliver a purchase (on a worker thread); consumes it when delivered. */
    static JSONObject deliver(String preferredUrl, String spareUrl, Map<String, String> order, String[] purchase) {
        Map<String, String> params = new HashMap<String, String>(order);
        params.put("productId", purchase[0]);
        params.put("googleOrderId", purchase[1]);
        params.put("purchaseToken", purchase[2]);
        JSONObject answer = request(preferredUrl, spareUrl, "googlePay_deliver.shtml", params);
        if (answer != null && "1000".equals(answer.optString("code"))) {
            OWNED.remove(purchase);
        }
        return answer;
    }

    /** A request to the game's pay server, preferred domain first; null when neither answers. */
    static JSONObject request(String preferredUrl, String spareUrl, String path, Map<String, String> params) {
        for (String domain : new String[]{preferredUrl, spareUrl}) {
            if (TextUtils.isEmpty(domain)) {
                continue;
            }
            String result = HttpRequest.post(domain.endsWith("/") ? domain + path : domain + "/" + path, params);
            if (!TextUtils.isEmpty(result)) {
                try {
                    return new JSONObject(result);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    public static void checkGooglePayOrders(final Activity activity, String userId, String gameCode, String serverCode,
                                            String roleId, String roleName, String roleLevel, final CheckPayCallback callback) {
        if (OWNED.isEmpty()) {
            MAIN.post(() -> callback.checkResult(CheckPayCallback.CheckPayResult.no_orders));
            return;
        }
        final Map<String, String> order = new HashMap<String, String>();
        order.put("userId", userId);
        order.put("gameCode", gameCode);
        order.put("serverCode", serverCode);
        order.put("roleId", roleId);
        order.put("creditId", roleId);
        order.put("efunRole", roleName);
        order.put("efunLevel", roleLevel);
        final String preferredUrl = EfunResConfiguration.getEfunPayPreferredUrl(activity);
        final String spareUrl = EfunResConfiguration.getEfunPaySpareUrl(activity);
        new Thread(() -> {
            CheckPayCallback.CheckPayResult result = CheckPayCallback.CheckPayResult.consumed;
            for (String[] purchase : OWNED) {
                JSONObject answer = deliver(preferredUrl, spareUrl, order, purchase);
                if (answer == null || !"1000".equals(answer.optString("code"))) {
                    result = CheckPayCallback.CheckPayResult.consume_failed;
                }
            }
            final CheckPayCallback.CheckPayResult checkResult = result;
            MAIN.post(() -> callback.checkResult(checkResult));
        }).start();
    }

    public static void getGoogleSkuDetails(Activity activity, List<String> productIds, final QueryGoogleSkuDetailsCallback callback) {
        final Map<String, SkuDetails> details = new LinkedHashMap<String, SkuDetails>();
        if (productIds != null) {
            for (String id : productIds) {
                if (!TextUtils.isEmpty(id)) {
                    details.put(id, new SkuDetails(id));
                }
            }
        }
        MAIN.post(() -> {
            if (details.isEmpty()) {
                callback.failed("no product ids");
            } else {
                callback.success(details);
            }
        });
    }
}
