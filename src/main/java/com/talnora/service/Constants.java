/*
 * Holds the fixed strings the login service uses to build requests: the platform value, request
 * parameter names, a header name and relative endpoint paths. The nested classes only group them
 * by use, so a field is read as, for example, Constants.params.username or Constants.url.login.
 */
package com.talnora.service;

public class Constants {
	public static final String platform_android = "android";

	/**
	 * These keys are passed to the request builder as-is, so changing a value here changes the
	 * parameter name sent with every request that uses it.
	 */
	public static class params{
		public static final String platform = "platform";
		public static final String gameCode = "gameCode";
		public static final String imei = "imei";
		public static final String deviceType = "deviceType";
		public static final String systemVersion = "systemVersion";
		public static final String eid = "eid";
		public static final String mac = "mac";
		public static final String androidId = "androidId";
		public static final String advertiserId = "advertiserId";
		public static final String appPlatform = "appPlatform";
		public static final String packageName = "packageName";
		public static final String versionCode = "versionCode";
		public static final String timestamp = "timestamp";
		public static final String pubSign = "pubSign";
		
		public static final String thirdPlate = "thirdPlate";
		public static final String thirdId = "thirdId";
		public static final String apps = "apps";
		public static final String unionId = "unionId";
		public static final String accessToken = "accessToken";
		
		public static final String parentGameCode = "parentGameCode";
		
		public static final String signature = "signature";
		public static final String username = "username";
		public static final String password = "password";
		public static final String advertiser = "advertiser";
		public static final String partner = "partner";
		public static final String phone = "phone";
		public static final String verifyCode = "verifyCode";
		public static final String picVcode = "picVcode";
		public static final String userId = "userId";
		public static final String email = "email";
		public static final String ips = "ips";
	}
	
	/**
	 * Accept-Language is the standard HTTP header. LoginService fills it with the SDK language.
	 */
	public static class header{
		public static final String accept_language = "Accept-Language";
	}
	
	/**
	 * These are relative paths with no leading slash. LoginService pairs each one with the
	 * preferred and spare domains it looks up.
	 */
	public static class url{
		public static final String login = "userAuth/login.shtml";
		public static final String third_login = "userAuth/thirdLogin.shtml";
		public static final String register = "userAuth/register.shtml";
	}
	
}
