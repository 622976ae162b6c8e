/*
 * Holds what a settings screen needs: the role picture, server name, role name, role level and the
 * callback for its result. One constructor takes only the callback; the other also fills role and
 * server details.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.platform.login.comm.callback.EfunSystemSettingCallback;

public final class EfunSettingEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;
	private Bitmap rolePhoto;
	private String serverName;
	private String roleName;
	private String roleLevel;

	public Bitmap getRolePhoto() {
		return rolePhoto;
	}

	public void setRolePhoto(Bitmap rolePhoto) {
		this.rolePhoto = rolePhoto;
	}

	private EfunSystemSettingCallback efunSettingCallBack;

	public EfunSystemSettingCallback getEfunSettingCallBack() {
		return efunSettingCallBack;
	}

	public void setEfunSettingCallBack(EfunSystemSettingCallback efunSettingCallBack) {
		this.efunSettingCallBack = efunSettingCallBack;
	}

	public EfunSettingEntity(EfunSystemSettingCallback efunSettingCallBack) {
		// Base entity gets a null user id, and no role data is set.
		super(null);
		this.efunSettingCallBack = efunSettingCallBack;
	}

	public EfunSettingEntity(Bitmap rolePhoto, String serverName, String roleName, String roleLevel, EfunSystemSettingCallback efunSettingCallBack) {
		// serverName, roleName and roleLevel go to the six-argument base constructor; its other
		// three arguments are null.
		super(null, null, serverName, null, roleName, roleLevel);
		// The Bitmap reference is stored as given; it is not copied or checked for null.
		this.rolePhoto = rolePhoto;
		this.efunSettingCallBack = efunSettingCallBack;
	}

}
