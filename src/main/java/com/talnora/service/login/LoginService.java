/*
 * Sends account register, login and third-party login calls as signed post requests and relays the
 * parsed EfunLoginBean or the failure message to the caller. Each request is built the same way: a
 * Constants.url path is combined with a preferred and a spare domain, the Accept-Language header
 * carries the SDK language, and the user fields are joined by a shared set of device, app and
 * timestamp parameters. Domains come first from the dynamic URL bean and fall back to the packaged
 * configuration when that value is missing or blank. The class holds no state, so the calls can be
 * made in any order.
 */
package com.talnora.service.login;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.GoogleAdUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.platform.login.comm.jnibridge.JCC;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.service.Constants;

/**
 * Every member is static and there are no fields, so nothing needs initialising before a call.
 */
public class LoginService {
    // 注册
    public static void register(Context context,
                                String userName,
                                String password,
                                String email,
                                String advertiser,
                                String partner,
                                String phone,
                                String verifyCode,
                                String picVcode,
                                final EfunHttpRequestCallback<EfunLoginBean> callback) {
        // The password parameter holds the result of EfunStringUtil.toMd5(password, false), not
        // the raw argument. The timestamp is the current epoch milliseconds turned into a decimal
        // string, so a long such as 1234 becomes "1234". Of the three requests, only this one
        // sends parentGameCode, verifyCode and picVcode. Both domain lookups run again on every
        // call, so a change to the dynamic URL bean takes effect on the next request.
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), Constants.url.register)
                .header(Constants.header.accept_language, EfunResConfiguration.getSDKLanguage(context))
                .param(Constants.params.username, userName)
                .param(Constants.params.password, EfunStringUtil.toMd5(password, false))
                .param(Constants.params.email, email)
                .param(Constants.params.advertiser, advertiser)
                .param(Constants.params.partner, partner)
                .param(Constants.params.parentGameCode, EfunResConfiguration.getGameShortName(context))
                .param(Constants.params.platform, Constants.platform_android)
                .param(Constants.params.phone, phone)
                .param(Constants.params.verifyCode, verifyCode)
                .param(Constants.params.picVcode, picVcode)
                .param(Constants.params.gameCode, EfunResConfiguration.getGameCode(context))
                .param(Constants.params.imei, EfunLocalUtil.getLocalImeiAddress(context))
                .param(Constants.params.deviceType, EfunLocalUtil.getDeviceType())
                .param(Constants.params.systemVersion, EfunLocalUtil.getOsVersion())
                .param(Constants.params.eid, EfunLocalUtil.getEfunUUid(context))
                .param(Constants.params.mac, EfunLocalUtil.getLocalMacAddress(context))
                .param(Constants.params.androidId, EfunLocalUtil.getLocalAndroidId(context))
                .param(Constants.params.advertiserId, GoogleAdUtil.getAdvertisingId(context))
                .param(Constants.params.appPlatform, EfunResConfiguration.getAppPlatform(context))
                .param(Constants.params.packageName, context.getPackageName())
                .param(Constants.params.versionCode, EfunLoginHelper.getVersionCode(context))
                .param(Constants.params.timestamp, System.currentTimeMillis() + "")
                .param(Constants.params.pubSign, JCC.getCert(context))
                .postJson(false)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .callback(EfunLoginBean.class, new EfunHttpRequestCallback<EfunLoginBean>() {
                    // The wrapper lets a caller pass a null callback without causing an exception.
                    // In that case the result is simply dropped.
                    @Override
                    public void onSuccess(EfunLoginBean result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                    // Failure messages are passed through unchanged. With a null callback they are
                    // discarded silently.
                    @Override
                    public void onFailed(String message) {
                        if (callback != null) {
                            callback.onFailed(message);
                        }
                    }
                })
                .build()
                .execute();
    }

    // 登陆
    public static void login(Context context,
                                String userName,
                                String password,
                                String email,
                                String advertiser,
                                String partner,
                                String phone,
                                final EfunHttpRequestCallback<EfunLoginBean> callback) {
        // Carries the same device and app fields as register and hashes the password the same way.
        // It has no parentGameCode, verifyCode or picVcode, so only credentials, contact fields
        // and device data are sent for sign-in.
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), Constants.url.login)
                .header(Constants.header.accept_language, EfunResConfiguration.getSDKLanguage(context))
                .param(Constants.params.username, userName)
                .param(Constants.params.password, EfunStringUtil.toMd5(password, false))
                .param(Constants.params.email, email)
                .param(Constants.params.advertiser, advertiser)
                .param(Constants.params.partner, partner)
                .param(Constants.params.platform, Constants.platform_android)
                .param(Constants.params.phone, phone)
                .param(Constants.params.gameCode, EfunResConfiguration.getGameCode(context))
                .param(Constants.params.imei, EfunLocalUtil.getLocalImeiAddress(context))
                .param(Constants.params.deviceType, EfunLocalUtil.getDeviceType())
                .param(Constants.params.systemVersion, EfunLocalUtil.getOsVersion())
                .param(Constants.params.eid, EfunLocalUtil.getEfunUUid(context))
                .param(Constants.params.mac, EfunLocalUtil.getLocalMacAddress(context))
                .param(Constants.params.androidId, EfunLocalUtil.getLocalAndroidId(context))
                .param(Constants.params.advertiserId, GoogleAdUtil.getAdvertisingId(context))
                .param(Constants.params.appPlatform, EfunResConfiguration.getAppPlatform(context))
                .param(Constants.params.packageName, context.getPackageName())
                .param(Constants.params.versionCode, EfunLoginHelper.getVersionCode(context))
                .param(Constants.params.timestamp, System.currentTimeMillis() + "")
                .param(Constants.params.pubSign, JCC.getCert(context))
                .postJson(false)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .callback(EfunLoginBean.class, new EfunHttpRequestCallback<EfunLoginBean>() {
                    // The same null-guarded relay as in register: both outcomes reach the caller
                    // unchanged.
                    @Override
                    public void onSuccess(EfunLoginBean result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                    @Override
                    public void onFailed(String message) {
                        if (callback != null) {
                            callback.onFailed(message);
                        }
                    }
                })
                .build()
                .execute();
    }

    // 三方登陆
    public static void thirdLogin(Context context,
                                  String thirdPlate,
                                  String thirdId,
                                  String unionId,
                                  String apps,
                                  String advertiser,
                                  String partner,
                                  final EfunHttpRequestCallback<EfunLoginBean> callback) {
		// No username or password is sent here. The account is identified by thirdPlate, thirdId
		// and unionId, and apps is passed through as given, alongside the shared device fields.
		new EfunHttpRequest.Builder()
				.url(getLoginPreferredDomain(context), getLoginSpareDomain(context), Constants.url.third_login)
				.header(Constants.header.accept_language, EfunResConfiguration.getSDKLanguage(context))
				.param(Constants.params.thirdPlate, thirdPlate)
				.param(Constants.params.thirdId, thirdId)
				.param(Constants.params.unionId, unionId)
				.param(Constants.params.apps, apps)
				.param(Constants.params.advertiser, advertiser)
				.param(Constants.params.partner, partner)
                .param(Constants.params.platform, Constants.platform_android)
                .param(Constants.params.gameCode, EfunResConfiguration.getGameCode(context))
                .param(Constants.params.imei, EfunLocalUtil.getLocalImeiAddress(context))
                .param(Constants.params.deviceType, EfunLocalUtil.getDeviceType())
                .param(Constants.params.systemVersion, EfunLocalUtil.getOsVersion())
                .param(Constants.params.eid, EfunLocalUtil.getEfunUUid(context))
                .param(Constants.params.mac, EfunLocalUtil.getLocalMacAddress(context))
                .param(Constants.params.androidId, EfunLocalUtil.getLocalAndroidId(context))
                .param(Constants.params.advertiserId, GoogleAdUtil.getAdvertisingId(context))
                .param(Constants.params.appPlatform, EfunResConfiguration.getAppPlatform(context))
                .param(Constants.params.packageName, context.getPackageName())
                .param(Constants.params.versionCode, EfunLoginHelper.getVersionCode(context))
                .param(Constants.params.timestamp, System.currentTimeMillis() + "")
                .param(Constants.params.pubSign, JCC.getCert(context))
				.postJson(false)
				.requestType(EfunHttpRequest.RequestType.post)
				.digitalSignature(true)
				.callback(EfunLoginBean.class, new EfunHttpRequestCallback<EfunLoginBean>() {
					// Relays success and failure as they are. A null callback silently discards
					// both.
					@Override
					public void onSuccess(EfunLoginBean result) {
						if (callback != null) {
							callback.onSuccess(result);
						}
					}
					@Override
					public void onFailed(String message) {
						if (callback != null) {
							callback.onFailed(message);
						}
					}
				})
				.build()
				.execute();
    }

    /**
     * 获取登入首选域名
     *
     * @param context 上下文
     * @return 登入首选域名
     */
    public static String getLoginPreferredDomain(Context context) {
        // Starts empty so that a null URL bean falls through to the packaged default below.
        String domain = "";
        // When the bean is present, its preferred URL wins. A null bean leaves domain empty.
        if (EfunDynamicUrl.getUrlBean(context) != null) {
            domain = EfunDynamicUrl.getUrlBean(context).getEfunLoginPreferredUrl();
        }
        // TextUtils.isEmpty treats both null and "" from the bean as missing, so either one
        // triggers the fallback to EfunResConfiguration.
        if (TextUtils.isEmpty(domain)) {
            domain = EfunResConfiguration.getLoginPreferredUrl(context);
        }
        // The result can still be empty if the configuration has no value. The request methods
        // pass it to the URL builder without checking it.
        return domain;
    }

    /**
     * 获取登入备用域名
     *
     * @param context 上下文
     * @return 登入备用域名
     */
    public static String getLoginSpareDomain(Context context) {
        // Mirrors getLoginPreferredDomain step for step but reads the spare URL. Each domain falls
        // back on its own, so the two can come from different sources: a bean with only a
        // preferred URL gives a dynamic preferred domain and a configured spare one.
        String domain = "";
        if (EfunDynamicUrl.getUrlBean(context) != null) {
            domain = EfunDynamicUrl.getUrlBean(context).getEfunLoginSpareUrl();
        }
        // A blank or missing spare URL from the bean is replaced by the configured spare URL.
        if (TextUtils.isEmpty(domain)) {
            domain = EfunResConfiguration.getLoginSpareUrl(context);
        }
        return domain;
    }
}
