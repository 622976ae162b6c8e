/*
 * Stand-in for the game's pay server: delivers Google Play purchases to a role (each purchase token once), serves the
 * web pay page of an order (the page's pay link marks it paid), answers whether an order was paid, and lists the gift
 * packs of an induced-purchase scene. Orders are kept in memory.
 */
package com.talnora.backend;

import static com.talnora.backend.BackendServer.empty;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PayBackend {

    /** Orders delivered or paid, by efunOrderId: the fields they were made from. */
    public static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<String, Map<String, String>>();

    private static final Gson GSON = new Gson();
    private static final AtomicInteger IDS = new AtomicInteger(1);
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();   // purchase token -> efunOrderId
    private static final Map<String, Map<String, String>> WEB = new ConcurrentHashMap<String, Map<String, String>>(); // by orderId
    /** Induced-purchase scenes: gift pack id, name, lowest role level. */
    private static final Map<String, List<String[]>> SCENES = new HashMap<String, List<String[]>>();

    static {
        SCENES.put("levelUp", Arrays.asList(new String[]{"gift.level10", "升級禮包", "10"}, new String[]{"gift.level30", "進階禮包", "30"}));
        SCENES.put("firstPay", Arrays.<String[]>asList(new String[]{"gift.first", "首儲禮包", "0"}));
    }

    private PayBackend() {
    }

    static void register() {
        BackendServer.route("googlePay_deliver.shtml", (p, b) -> deliver(p));
        BackendServer.route("pay_webPage.shtml", (p, b) -> webPage(p));
        BackendServer.route("pay_checkOrder.shtml", (p, b) -> checkOrder(p));
        BackendServer.route("pay_induceGifts.shtml", (p, b) -> induceGifts(p));
    }

    private static synchronized String deliver(Map<String, String> p) {
        if (empty(p, "userId", "gameCode", "serverCode", "roleId", "productId", "purchaseToken")) {
            return answer("1002", "參數錯誤");
        }
        if (TOKENS.containsKey(p.get("purchaseToken"))) {
            return answer("1001", "訂單已發放", "efunOrderId", TOKENS.get(p.get("purchaseToken")));
        }
        String efunOrderId = newOrder(p);
        TOKENS.put(p.get("purchaseToken"), efunOrderId);
        return answer("1000", "儲值成功", "efunOrderId", efunOrderId, "productId", p.get("productId"));
    }

    private static synchronized String webPage(Map<String, String> p) {
        if (empty(p, "orderId", "userId")) {
            return "<html><body>參數錯誤</body></html>";
        }
        Map<String, String> order = WEB.get(p.get("orderId"));
        if (order == null) {
            order = new HashMap<String, String>(p);
            order.remove("pay");
            WEB.put(p.get("orderId"), order);
        } else if (!order.get("userId").equals(p.get("userId"))) {
            return "<html><body>訂單不存在</body></html>";
        }
        if ("1".equals(p.get("pay")) && !order.containsKey("efunOrderId")) {
            order.put("efunOrderId", newOrder(order));
        }
        String state = order.containsKey("efunOrderId") ? "已付款 " + order.get("efunOrderId")
                : "<a href=\"pay_webPage.shtml?orderId=" + p.get("orderId") + "&userId=" + p.get("userId") + "&pay=1\">儲值</a>";
        return "<html><body><p>" + order.get("efunRole") + " " + order.get("serverCode") + "</p><p>" + state + "</p></body></html>";
    }

    private static String checkOrder(Map<String, String> p) {
        Map<String, String> order = WEB.get(p.containsKey("orderId") ? p.get("orderId") : "");
        if (order == null || !order.get("userId").equals(p.get("userId"))) {
            return answer("1002", "訂單不存在");
        }
        return order.containsKey("efunOrderId") ? answer("1000", "已付款", "efunOrderId", order.get("efunOrderId"))
                : answer("1001", "訂單未付款");
    }

    private static String induceGifts(Map<String, String> p) {
        if (empty(p, "userId", "scene")) {
            return answer("1002", "參數錯誤");
        }
        int level;
        try {
            level = Integer.parseInt(p.get("roleLevel"));
        } catch (RuntimeException e) {
            level = 0;
        }
        List<Map<String, String>> gifts = new ArrayList<Map<String, String>>();
        for (String[] gift : SCENES.getOrDefault(p.get("scene"), Arrays.<String[]>asList())) {
            if (level >= Integer.parseInt(gift[2])) {
                Map<String, String> g = new LinkedHashMap<String, String>();
                g.put("productCode", p.get("gameCode") + "." + gift[0]);
                g.put("name", gift[1]);
                gifts.add(g);
            }
        }
        if (gifts.isEmpty()) {
            return answer("1003", "沒有此場景的禮包");
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("code", "1000");
        answer.put("message", "");
        answer.put("gifts", gifts);
        return GSON.toJson(answer);
    }

    /** What the pay server delivered to a player in all: the sum of the payMoney of its orders. */
    static int paid(String userId) {
        int sum = 0;
        for (Map<String, String> order : ORDERS.values()) {
            if (userId.equals(order.get("userId")) && order.getOrDefault("payMoney", "").matches("\\d+(\\.\\d+)?")) {
                sum += (int) Double.parseDouble(order.get("payMoney"));
            }
        }
        return sum;
    }

    private static String newOrder(Map<String, String> fields) {
        String efunOrderId = "EF" + (100000 + IDS.getAndIncrement());
        ORDERS.put(efunOrderId, new HashMap<String, String>(fields));
        return efunOrderId;
    }

    private static String answer(String code, String message, String... kv) {
        Map<String, String> answer = new LinkedHashMap<String, String>();
        answer.put("code", code);
        answer.put("message", message);
        for (int i = 0; i < kv.length; i += 2) {
            answer.put(kv[i], kv[i + 1]);
        }
        return GSON.toJson(answer);
    }
}
