/*
 * Carries the values for a device token upload. A Builder collects the token, user id, language,
 * GMT time, callback and timestamp through chained setters, and build() copies them into an entity
 * that only exposes getters. The entity's values are therefore fixed once built, and any field
 * left unset on the Builder stays null.
 */
package com.talnora.google.userpush;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;

/**
 * 设备上传时候需要的参数
 */
public class EfunUserpushEntity extends EfunFirebaseBean{
	//用户token
	private String token;
	//用户id
	private String userId;
	//区分语言环境
    private String language;
	//gmt时间
    private String gmtTime;
    //消息回调
    private EfunFirebaseCallback callback;
    //校验时间戳
    private String timestamp;
    
    /**
     * Copies every field from the Builder without keeping a reference to it, so later setter calls
     * on the same Builder do not change this entity.
     */
    public EfunUserpushEntity(Builder builder) {
    	this.token = builder.token;
		this.userId = builder.userId;
		this.language = builder.language;
		this.gmtTime = builder.gmtTime;
		this.callback = builder.callback;
		this.timestamp = builder.timestamp;
	}
    
	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public String getLanguage() {
		return language;
	}

	public String getGmtTime() {
		return gmtTime;
	}

	public EfunFirebaseCallback getCallback() {
		return callback;
	}

	public String getTimestamp() {
		return timestamp;
	}



	/**
	 * Each setter returns this so that calls can be chained. build() can be called more than once,
	 * and each call creates a new entity from the Builder's current values.
	 */
	public static class Builder {
		private String token;
		private String userId;
		private String language;
		private String gmtTime;
		private EfunFirebaseCallback callback;
		private String timestamp;
		
		public Builder setToken(String token) {
			this.token = token;
			return this;
		}
		public Builder setUserId(String userId) {
			this.userId = userId;
			return this;
		}
		public Builder setLanguage(String language) {
			this.language = language;
			return this;
		}
		public Builder setGmtTime(String gmtTime) {
			this.gmtTime = gmtTime;
			return this;
		}
		public Builder setCallback(EfunFirebaseCallback callback) {
			this.callback = callback;
			return this;
		}
		
		public Builder setTimestamp(String timestamp) {
			this.timestamp = timestamp;
			return this;
		}
		
		public EfunUserpushEntity build(){
			return new EfunUserpushEntity(this);
		}
	}
}
