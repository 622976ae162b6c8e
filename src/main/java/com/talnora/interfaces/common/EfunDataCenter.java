/*
 * Process-wide, lazily created holder of the current user id and role details. setRoleInfo merges
 * an entity field by field and keeps the old value wherever the new one is empty. clearRoleInfo
 * wipes the role fields but keeps the user id. The writers synchronize on the instance, while the
 * getters read the fields directly.
 */
package com.talnora.interfaces.common;

import android.text.TextUtils;

import com.talnora.sdk.entrance.entity.EfunBaseEntity;

/**
 * 当前用户与角色信息，由 EfunSDK 在游戏传入时记下
 */
public class EfunDataCenter {

    private static EfunDataCenter instance;

    private String userId;
    private String serverCode;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;

    private EfunDataCenter() {
    }

    /**
     * synchronized makes the lazy creation happen once even when first calls arrive together.
     */
    public static synchronized EfunDataCenter getInstance() {
        if (instance == null) {
            instance = new EfunDataCenter();
        }
        return instance;
    }

    /**
     * 记下实体中已填的用户与角色信息
     */
    public synchronized void setRoleInfo(EfunBaseEntity entity) {
        if (entity == null) {
            return;
        }
        // Example: a stored roleId "7" and an entity with an empty roleId and roleName "R1" keep
        // "7" and set roleName to "R1".
        userId = pick(entity.getUserId(), userId);
        serverCode = pick(entity.getServerCode(), serverCode);
        serverName = pick(entity.getServerName(), serverName);
        roleId = pick(entity.getRoleId(), roleId);
        roleName = pick(entity.getRoleName(), roleName);
        roleLevel = pick(entity.getRoleLevel(), roleLevel);
    }

    private static String pick(String value, String old) {
        // TextUtils.isEmpty does not trim, so a value of " " still replaces the old one.
        return TextUtils.isEmpty(value) ? old : value;
    }

    /**
     * 角色登出后清除角色信息
     */
    public synchronized void clearRoleInfo() {
        // userId is left alone, so after a role logout the user stays known.
        serverCode = null;
        serverName = null;
        roleId = null;
        roleName = null;
        roleLevel = null;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }
}
