/*
 * Base carrier for the user, server and role strings shared by the SDK entities, with a toString
 * that prints every field. Subclasses fill it through one of two constructors and the setters.
 * Nothing is validated, so any field may be null.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 实体基类：用户与角色信息
 */
public class EfunBaseEntity implements EfunEntity {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String serverCode;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * Neither constructor takes remark; only setRemark sets it.
     */
    private String remark;

    /**
     * Leaves every field but userId null; subclasses use the setters for the rest.
     */
    public EfunBaseEntity(String userId) {
        this.userId = userId;
    }

    public EfunBaseEntity(String userId, String serverCode, String serverName, String roleId, String roleName, String roleLevel) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // getClass() prints the subclass name, for example "EfunBindEntity{userId=...}", and null
        // fields print as "null".
        return getClass().getSimpleName() + "{userId=" + userId + ", serverCode=" + serverCode + ", serverName=" + serverName
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", remark=" + remark + "}";
    }
}
