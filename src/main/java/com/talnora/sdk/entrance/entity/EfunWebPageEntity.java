/*
 * Describes a web page to open: its type, an optional URL, a screen ratio and a callback for page
 * state. The constructor is private, so instances come only from the static factories, each fixing
 * the page type and filling the identity fields its page kind uses. Width and height start at 1
 * until setScreenRatio changes them.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunWebviewCallback;

public class EfunWebPageEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	/** 屏幕比例，1代表100% */
	private float width = 1;
	private float height = 1;

	/** 供应打开网页的url */
	private String webUrl;

	/**
	 * バインドされている<code>EfunWebviewCallback</code>このコマンドはWeb表示状態の変化を
	 * {@link EfunWebviewCallback}パス
	 */
	private EfunWebviewCallback callback;

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public EfunWebviewCallback getCallback() {
		return callback;
	}

	public void setCallback(EfunWebviewCallback callback) {
		this.callback = callback;
	}

	/**
	 * 这个是网页打开的类型
	 */
	public static enum EfunWebPageType {
		/** 默认 */
		DEFAULT,
		/** 非主界面的网页打开 */
		POP_WINDOW,
		/** 官网 */
		OFFICIAL_WEBSITE,
		/** 活动 */
		ACTIVITIES,
		
		WEB_COMMENT,

		ANNOUNCE,
		
		ADWALL,
	}

	/**
	 * The constructor always overwrites this default, so a null type passed to
	 * getWebPageEntityWithType stays null.
	 */
	private EfunWebPageType webPageType = EfunWebPageType.DEFAULT;

	public EfunWebPageType getWebPageType() {
		return webPageType;
	}

	public void setWebPageType(EfunWebPageType webPageType) {
		this.webPageType = webPageType;
	}

	/**
	 * The base entity starts with a null user id; factories that need one set it afterwards.
	 */
	private EfunWebPageEntity(EfunWebPageType webPageType, EfunWebviewCallback webviewCallback) {
		super(null);
		this.webPageType = webPageType;
		this.callback = webviewCallback;
	}

	/**
	 * 屏幕比例，1表示100%
	 */
	public void setScreenRatio(float width, float height) {
		// Values are stored without a range check, so 0, negative or above-1 ratios are kept as
		// given.
		this.width = width;
		this.height = height;
	}

	public float[] getScreenRatio() {
		// Returns a new array each call, index 0 width and index 1 height; editing it does not
		// change the entity.
		return new float[] {width,height};
	}

	
	/**
	 * Sets only the page type and callback; no user, role or URL data.
	 */
	public static EfunWebPageEntity getAdsWallEntity(EfunWebviewCallback callback){
		return new EfunWebPageEntity(EfunWebPageType.ADWALL, callback);
	}

	public static EfunWebPageEntity getAnnounceEntity(EfunWebviewCallback callback){
		return new EfunWebPageEntity(EfunWebPageType.ANNOUNCE, callback);
	}

	/**
	 * Fills role id, server code, role name and role level but no user id or URL.
	 */
	public static EfunWebPageEntity getAppCommentEntity(String roleId,String roleName,String serverCode, String roleLevel, EfunWebviewCallback callback){
		EfunWebPageEntity webPageEntity = new EfunWebPageEntity(EfunWebPageType.WEB_COMMENT, callback);
		webPageEntity.setRoleId(roleId);
		webPageEntity.setServerCode(serverCode);
		webPageEntity.setRoleName(roleName);
		webPageEntity.setRoleLevel(roleLevel);
		return webPageEntity;
	}

	/**
	 * 获取webEntity
	 *
	 * @param webPageType
	 *            打开类型
	 * @param userId
	 *            用户id
	 * @param roleId
	 *            角色id
	 * @param serverCode
	 *            服务器编号
	 * @param callback
	 *            回调
	 */
	public static EfunWebPageEntity getWebPageEntityWithType(EfunWebPageType webPageType, String userId, String roleId, String serverCode, EfunWebviewCallback callback) {
		// Unlike the comment factory, this sets user id, role id and server code but not role name
		// or level.
		EfunWebPageEntity webpageEntity = new EfunWebPageEntity(webPageType, callback);
		webpageEntity.setUserId(userId);
		webpageEntity.setRoleId(roleId);
		webpageEntity.setServerCode(serverCode);
		return webpageEntity;
	}
	
	/**
	 * 获取webEntity
	 *
	 * @param webUrl
	 *            要打开的网页url
	 * @param callback
	 *            回调
	 */
	public static EfunWebPageEntity getWebPageEntityWithUrl(String webUrl,EfunWebviewCallback callback){
		// The type is always DEFAULT here; no user, role or server data is set.
		EfunWebPageEntity webPageEntity = new EfunWebPageEntity(EfunWebPageType.DEFAULT, callback);
		webPageEntity.setWebUrl(webUrl);
		return webPageEntity;
	}



}
