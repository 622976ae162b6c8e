/*
 * Mutable holder describing one Google top-up event: its status and description, the product and
 * order involved, the role and server that made it, and a string map of extra remarks.
 */
package com.talnora.entity;

import java.util.Map;

/**
 * 谷歌储值事件的内容
 */
public class EfunPayLogEntity {

    private String description;
    private String status;
    private String productId;
    private String roleId;
    private String roleName;
    private String serverCode;
    private String orderId;
    /**
     * Stored as given without copying, so the caller's later changes to the map show through
     * getRemark; it is null until set.
     */
    private Map<String, String> remark;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Map<String, String> getRemark() {
        return remark;
    }

    public void setRemark(Map<String, String> remark) {
        this.remark = remark;
    }
}
