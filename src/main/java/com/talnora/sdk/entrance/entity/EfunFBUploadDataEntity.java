/*
 * Carries a role's fighting power for the ranking upload, next to the user, server and role fields
 * that the six-argument base constructor stores. Every value is a String passed through unchanged.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 排行榜数据上报（等级、战力）
 */
public class EfunFBUploadDataEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    /** 战力 */
    private String roleFighting;

    public EfunFBUploadDataEntity(String userId, String serverCode, String serverName, String roleId, String roleName, String roleLevel,
                                  String roleFighting) {
        super(userId, serverCode, serverName, roleId, roleName, roleLevel);
        this.roleFighting = roleFighting;
    }

    public String getRoleFighting() {
        return roleFighting;
    }
}
