/*
 * Holds the user id, language and callback for a login-init request, set through the nested
 * Builder. EfunInitImpl.createLoginBean fills it, and initLogin reads its user id and callback.
 */
package com.talnora.google.init;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;

public class EfunLoginInitEntity extends EfunFirebaseBean{
	/** 用户ID **/
	private String userId;
	/** 语言 **/
	private String language;
	/**回调**/
	private EfunFirebaseCallback callback;

	public static class Builder{
		/** 用户ID **/
		private String userId;
		/** 语言 **/
		private String language;
		/**回调**/
		private EfunFirebaseCallback callback;
		
		public Builder() {}
		
		/**
		 * Setters return the same builder so calls chain; unset fields stay null.
		 */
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
		
		public EfunLoginInitEntity build(){
			return new EfunLoginInitEntity(this);
		}
	}
	
	/**
	 * Private, so instances come only from Builder.build.
	 */
	private EfunLoginInitEntity(Builder builder) {
		super();
		this.language = builder.language;
		this.userId = builder.userId;
		this.callback = builder.callback;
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
	
	
}
