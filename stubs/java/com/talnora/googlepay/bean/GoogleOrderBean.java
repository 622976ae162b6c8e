/* Stand-in for the maker's Google Play billing module (com.talnora.googlepay): the role and product of an order. */
package com.talnora.googlepay.bean;

import java.util.HashMap;
import java.util.Map;

public class GoogleOrderBean {

    protected final Map<String, String> params = new HashMap<String, String>();

    private void put(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }

    public void setCreditId(String creditId) {
        put("creditId", creditId);
    }

    public void setRoleId(String roleId) {
        put("roleId", roleId);
    }

    public void setServerCode(String serverCode) {
        put("serverCode", serverCode);
    }

    public void setEfunLevel(String efunLevel) {
        put("efunLevel", efunLevel);
    }

    public void setEfunRole(String efunRole) {
        put("efunRole", efunRole);
    }

    public void setRemark(String remark) {
        put("remark", remark);
    }

    public void setSkuId(String skuId) {
        put("productId", skuId);
    }

    public void setPayMoney(String payMoney) {
        put("payMoney", payMoney);
    }

    public void setActivityCode(String activityCode) {
        put("activityCode", activityCode);
    }

    public void setPayType(String payType) {
        put("payType", payType);
    }

    public String getUserId() {
        return params.get("userId");
    }

    public String getRoleId() {
        return params.get("roleId");
    }

    public String getServerCode() {
        return params.get("serverCode");
    }

    public String getEfunLevel() {
        return params.get("efunLevel");
    }

    public String getEfunRole() {
        return params.get("efunRole");
    }

    public String getRemark() {
        return params.get("remark");
    }

    public String getSkuId() {
        return params.get("productId");
    }

    public String getPayMoney() {
        return params.get("payMoney");
    }

    /** The order as request fields. */
    public Map<String, String> toParams() {
        return new HashMap<String, String>(params);
    }
}
