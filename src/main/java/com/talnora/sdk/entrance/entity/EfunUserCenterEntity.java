/*
 * Carries user, role, server and VIP details plus a logout listener for the user-center request.
 * Every value comes in through the single constructor and can later be changed through setters.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.EfunLogoutListener;

public final class EfunUserCenterEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;
	private String vipLevel;

	private EfunLogoutListener callback;
	public EfunUserCenterEntity(String userId, String roleId, String roleName, String serverCode, String vipLevel, EfunLogoutListener callback) {
        // The base gets null at first; the user id is then applied through setUserId, like the
        // other fields.
        super(null);
        this.setUserId(userId);
        this.setRoleId(roleId);
        this.setRoleName(roleName);
        this.setServerCode(serverCode);
        // Goes through the setter rather than the field, so any override of setVipLevel also runs
        // during construction.
        this.setVipLevel(vipLevel);
        this.callback=callback;
	}

	public EfunLogoutListener getCallback() {
		return callback;
	}

	public void setCallback(EfunLogoutListener callback) {
		this.callback = callback;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}
}
