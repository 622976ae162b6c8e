/*
 * Reacts to Firebase instance-ID token refreshes and keeps the new token in private
 * SharedPreferences. It then subscribes to the game-code topic and, on the first run, either
 * records an existing notice switch or subscribes to a default topic, before asking the flush
 * manager to refresh. Static helpers let other classes read the current token, test whether one
 * exists, and build the default topic name.
 */
package com.talnora.google;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseLanguageTools;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;
import com.talnora.google.tokenmanager.EfunFirebaseFlushManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class EfunFirebaseInstanceIDService extends FirebaseInstanceIdService {

	/**
	 * These are the preference file and keys. The version3_hasInit key holds the notice value or
	 * topic name recorded after first-run setup, so an empty value means setup has not happened
	 * yet.
	 */
	public static final String DB_NAME = "Efun_Firebase_DB";
	public static final String Firebase_Token = "Efun_Firebase_Token";
	public static final String Firebase_Version3_HasInit = "version3_hasInit";

	private static final String TAG = "efun";
	
	@Override
	public void onTokenRefresh() {
		// Get updated InstanceID token.
		FirebaseInstanceId fiId = FirebaseInstanceId.getInstance();
		if (fiId != null) {
			String refreshedToken = fiId.getToken();
			EfunLogUtil.logI("Refreshed token: " + refreshedToken);
			// The token is saved before any subscription, so the cache is written even if a later
			// step throws.
			saveLocalCache(EfunFirebaseInstanceIDService.this, DB_NAME, Firebase_Token, refreshedToken);
			Log.i(TAG, "firebase成功获取token");
			// Each step runs in its own try that also catches Error, so a failure in one step does
			// not skip the ones after it.
			try {
				String gameCode = EfunResConfiguration.getGameCode(EfunFirebaseInstanceIDService.this);
				FirebaseMessaging.getInstance().subscribeToTopic(gameCode);
			} catch (Error e) {
			} catch (Exception e) {
			}
			try {
				// 第一次进入的时候,如果没有topic,则关注默认topic;
				String topic = getLocalCache(this, DB_NAME, Firebase_Version3_HasInit);
				// getLocalCache returns "" for a missing key, so an empty value marks the first
				// run.
				if (topic == null || "".equals(topic)) {
					EfunGroupswitchImpl groupswitch = new EfunGroupswitchImpl();
					String localNotice = groupswitch
							.getLocalNotice(EfunFirebaseInstanceIDService.this);
					// When a notice switch is already stored, its value becomes the first-run
					// marker and no default topic is subscribed.
					if (localNotice != null && !"".equals(localNotice)) {
						Log.i(TAG, "第三期默认打开功能:已经存在通知开关了");
						this.saveLocalCache(this, DB_NAME,
								Firebase_Version3_HasInit, localNotice);
					} else {
						String topicName = getLocalTopicName(EfunFirebaseInstanceIDService.this);
						FirebaseMessaging.getInstance().subscribeToTopic(
								topicName);
						Log.i(TAG, "第三期默认打开功能:关注默认topic[" + topicName + "]");
						this.saveLocalCache(this, DB_NAME,
								Firebase_Version3_HasInit, topicName);
					}
				}
			} catch (Error e) {
			} catch (Exception e) {
			}

			try {
				// The flush runs last, after both subscription steps have been attempted.
				EfunFirebaseFlushManager.getInstance().firebaseReflush(EfunFirebaseInstanceIDService.this);
			} catch (Error e) {
			} catch (Exception e) {
			}
		}
	}

	private void sendRegistrationToServer(String token) {
		// Add custom implementation, as needed.
	}

	private void saveLocalCache(Context activity, String DB_NAME, String TAG,
			String data) {
		SharedPreferences sp = activity.getSharedPreferences(DB_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putString(TAG, data);
		// commit() writes synchronously, so the value is persisted before the method returns.
		et.commit();
	}

	private String getLocalCache(Context context, String DB_NAME, String TAG) {
		String result;
		SharedPreferences preferences = context.getSharedPreferences(DB_NAME,
				Context.MODE_PRIVATE);
		result = preferences.getString(TAG, "");
		return result;
	}

	/**
	 * The method is synchronized on the class. It returns null when there is no instance or when
	 * getToken throws an Exception or Error, and it logs that failure.
	 */
	public synchronized static String getToken_2(Context context) {
		FirebaseInstanceId fiId = FirebaseInstanceId.getInstance();
		String res = null;
		if (fiId != null) {
			try {
				res = fiId.getToken();
				EfunLogUtil.logI("Refreshed token: " + res);
			} catch (Exception e) {
				Log.e(TAG, "获取token失败，确认该手机是否支持firebase");
			} catch (Error e) {
				Log.e(TAG, "获取token失败，确认该手机是否支持firebase");
			}
		}
		return res;
	}

	/**
	 * The result is true only for a non-null, non-empty token. Unlike getToken_2, exceptions from
	 * getToken are not caught here.
	 */
	public static boolean hasToken(Context context) {
		boolean res = false;
		// Get updated InstanceID token.
		FirebaseInstanceId fiId = FirebaseInstanceId.getInstance();
		if (fiId != null) {
			String refreshedToken = fiId.getToken();
			if (refreshedToken == null || "".equals(refreshedToken)) {
				Log.e(TAG,
						"firebase没有获取到token，请确认该设备是否有google框架和google商店");
			} else {
				res = true;
			}
		}
		return res;
	}

	public static String getLocalTopicName(Context context) {
		String result = null;
		try {
			String gameCode = EfunResConfiguration.getGameCode(context);
			String efunLagFirebaseLanguage = EfunFirebaseLanguageTools
					.efunLagFirebaseLanguage(context);
			// For example, game code "abc" and language "en" give "efun_abc_en". If either lookup
			// throws an Exception the method returns null, while an Error still propagates.
			result = "efun" + "_" + gameCode + "_" + efunLagFirebaseLanguage;
		} catch (Exception e) {
		}
		return result;
	}

}
