/*
 * Customer service parameters: every base field including remark, plus a VIP level string.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 客服参数
 */
public class EfunCustomerServiceEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    private String vipLevel;

    public EfunCustomerServiceEntity(String userId, String serverCode, String serverName, String roleId, String roleName, String roleLevel,
                                     String vipLevel, String remark) {
        super(userId, serverCode, serverName, roleId, roleName, roleLevel);
        // remark is set separately because neither base constructor accepts it.
        setRemark(remark);
        this.vipLevel = vipLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }
}
