/*
 * Carries role, server and VIP details plus a result callback for a social feature request.
 * Callers either pass a user id directly or fill a Builder and call builder(), which goes to the
 * constructor taking the Builder.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.krui.callback.EfunSocialCallback;

public class EfunSocialEntity extends EfunBaseEntity {

	private String vipLevel;

	private EfunSocialCallback callback;

	public EfunSocialEntity(String userId) {
		super(userId);
	}
	
	public EfunSocialEntity(Builder builder) {
		// The user id is the empty string here, not null, since the Builder collects no user id.
		super("");
		// Only roleId, roleName, vipLevel, serverCode and the callback are copied from the
		// Builder.
		this.setRoleId(builder.roleId);
		this.setRoleName(builder.roleName);
		this.vipLevel = builder.vipLevel;
		this.setServerCode(builder.serverCode);
		this.callback = builder.callback;
	}

	public static final class Builder {
		private String roleId;
		private String roleName;
		private String vipLevel;
		private String serverCode;
		private String serverName;
		private String roleLevel;
		private EfunSocialCallback callback;

		public Builder() {
		}

		/**
		 * All four values are assigned together, so calling this again replaces every one of them.
		 */
		public Builder setRoleInfo(String roleId, String roleName, String roleLevel, String vipLevel) {
			this.roleId = roleId;
			this.roleName = roleName;
			this.vipLevel = vipLevel;
			this.roleLevel = roleLevel;
			return this;
		}

		public Builder setServerInfo(String serverCode, String serverName) {
			this.serverCode = serverCode;
			this.serverName = serverName;
			return this;
		}

		public Builder setCallback(EfunSocialCallback callback) {
			this.callback = callback;
			return this;
		}

		/**
		 * Each call returns a new entity built from the Builder's current values.
		 */
		public EfunSocialEntity builder() {
			return new EfunSocialEntity(this);
		}
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public EfunSocialCallback getSocialCallback() {
		return callback;
	}
}
