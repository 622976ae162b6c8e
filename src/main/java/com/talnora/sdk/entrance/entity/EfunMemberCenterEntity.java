/*
 * Member center parameters: VIP level, an optional role photo and a callback, next to the six base
 * user, server and role fields. The Bitmap and the callback are transient. Java serialization
 * keeps only the String fields, and a deserialized copy has a null photo and callback.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunMemberCenterCallback;

/**
 * 会员中心参数
 */
public class EfunMemberCenterEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    private String vipLevel;

    private transient Bitmap rolePhoto;

    private transient EfunMemberCenterCallback memberCenterCallback;

    public EfunMemberCenterEntity(String userId, String serverCode, String serverName, String roleId, String roleName, String roleLevel,
                                  String vipLevel, Bitmap rolePhoto, EfunMemberCenterCallback memberCenterCallback) {
        super(userId, serverCode, serverName, roleId, roleName, roleLevel);
        this.vipLevel = vipLevel;
        this.rolePhoto = rolePhoto;
        this.memberCenterCallback = memberCenterCallback;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public Bitmap getRolePhoto() {
        return rolePhoto;
    }

    public EfunMemberCenterCallback getMemberCenterCallback() {
        return memberCenterCallback;
    }

    @Override
    public String toString() {
        // Adds only vipLevel to the base text. The photo and callback are left out, so logging
        // never prints a Bitmap.
        return super.toString() + "{vipLevel=" + vipLevel + "}";
    }
}
