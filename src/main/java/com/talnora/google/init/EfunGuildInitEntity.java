/*
 * Holds the user id, language, role id, server code and callback for a role report. These are set
 * through the nested Builder and have no setters afterwards. EfunInitImpl.initGuild reads the user
 * id, role id, server code and callback, but takes the language from EfunFirebaseLanguageTools
 * rather than from this object.
 */
package com.talnora.google.init;

import com.talnora.google.base.EfunFirebaseCallback;

public class EfunGuildInitEntity {

	/** 用户ID **/
	private String userId;
	/** 语言 **/
	private String language;
	/**回调**/
	private EfunFirebaseCallback callback;
	/**角色ID**/
	private String roleId;
	/**游戏服代号**/
	private String serverCode;

	/**
	 * Each setter returns the same builder so calls chain; fields never set stay null.
	 */
	public static class Builder{
		/** 用户ID **/
		private String userId;
		/** 语言 **/
		private String language;
		/**回调**/
		private EfunFirebaseCallback callback;
		/**角色ID**/
		private String roleId;
		/**游戏服代号**/
		private String serverCode;
		
		public Builder() {}
		
		public Builder setUserId(String userId) {
			this.userId = userId;
			return this;
		}
		public Builder setLanguage(String language) {
			this.language = language;
			return this;
		}
		public Builder setCallback(EfunFirebaseCallback callback) {
			this.callback = callback;
			return this;
		}
		public Builder setRoleId(String roleId) {
			this.roleId = roleId;
			return this;
		}
		public Builder setServerCode(String serverCode) {
			this.serverCode = serverCode;
			return this;
		}
		
		/**
		 * Each call makes a new entity from the builder's current values, so one builder can
		 * produce several.
		 */
		public EfunGuildInitEntity build(){
			return new EfunGuildInitEntity(this);
		}
	}
	
	/**
	 * Private, so build is the only way to create an instance from outside.
	 */
	private EfunGuildInitEntity(Builder builder) {
		super();
		this.language = builder.language;
		this.userId = builder.userId;
		this.callback = builder.callback;
		this.roleId = builder.roleId;
		this.serverCode = builder.serverCode;
	}

	public String getUserId() {
		return userId;
	}

	public String getLanguage() {
		return language;
	}

	public EfunFirebaseCallback getCallback() {
		return callback;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getServerCode() {
		return serverCode;
	}
	
}
