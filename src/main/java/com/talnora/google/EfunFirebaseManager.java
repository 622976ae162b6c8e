/*
 * Acts as the facade the game calls at lifecycle points (create, login, role login, logout,
 * language change) and for guild, group, notice-switch and local-push settings. Most push methods
 * first call EfunFirebaseInstanceIDService.hasToken and do nothing, or return false, when no token
 * exists. When a token exists they build an entity with the matching builder and hand it to the
 * matching Impl class. The local-push methods and the language change skip that token check.
 * Shared state lives in SharedPreferences (the "local_chach" file) and in the
 * "efun_localpush_mode" manifest meta-data.
 */
package com.talnora.google;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.base.EfunFirebaseLanguageTools;
import com.talnora.google.grouppush.EfunGroupEntity;
import com.talnora.google.grouppush.EfunGroupImpl;
import com.talnora.google.groupswitch.EfunGroupswitchEntity;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;
import com.talnora.google.guildpush.EfunGuildEntity;
import com.talnora.google.guildpush.EfunGuildImpl;
import com.talnora.google.init.EfunInitImpl;
import com.talnora.google.language.EfunLanguageEntity;
import com.talnora.google.language.EfunLanguageImpl;
import com.talnora.google.localpush.EfunLocalPushEntity;
import com.talnora.google.localpush.EfunLocalPushImpl;
import com.talnora.google.localpush.EfunLocalReceiver;
import com.talnora.google.userpush.EfunUserpushImpl;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * firebase工具类。
 * 
 */
public class EfunFirebaseManager {
	public void onCreate(Context context, Bundle bundling) {
		Log.i("efun", "firebase推送系统：onCreate");
 

		// 检测配置文件等配置、
		String id = EfunResourceUtil.findStringByName(context, "google_app_id");
		// Setup stops here when the "google_app_id" string resource cannot be found.
		if (id == null) {
			Log.e("efun", "未配置google_service.json文件");
			return;
		} else {
			Log.i("efun", "当前google_service.json的client>client_info>mobilesdk_app_id值为:" + id);
		}
		boolean allowDeviceRestar = getAllowDeviceRestar(context);
		// In "app" local-push mode an app-start broadcast is sent to EfunLocalReceiver at each
		// onCreate. In device mode or by default, no broadcast is sent.
		if (!allowDeviceRestar) {
			Intent appIntent = new Intent(context,EfunLocalReceiver.class);
			// The explicit component together with setPackage keeps the broadcast inside this app.
			appIntent.setPackage(context.getPackageName());
			appIntent.setAction("android.intent.push.appstart");
			context.sendBroadcast(appIntent);
		}


	}

	public void onNewIntent(Context context, Intent intent) {
		Log.i("efun", "firebase推送系统：onNewIntent");
	}

	public void efunChangeLanguage(Context context, String userId) {
		// The language is computed twice, once for the log line and once for the entity, and no
		// token check is made.
		Log.i("efun", "firebase推送系统：efunChangeLanguage："+EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context));
		EfunLanguageImpl efunLanguageImpl = new EfunLanguageImpl();
		EfunLanguageEntity efunLanguageEntity = new EfunLanguageEntity.Builder().setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context)).setUserId(userId).build();
		efunLanguageImpl.changeLanguage(context, efunLanguageEntity);
	}

	public void efunLogout(Context context) {
		Log.i("efun", "firebase推送系统：efunLogout");
		boolean hasToken = EfunFirebaseInstanceIDService.hasToken(context);
		// Without a token nothing is unsubscribed. With one, each of the five Impl classes
		// receives loginOut with a null entity, in the order shown.
		if(hasToken){
			//退出登录时，取消帐号相关的订阅
			EfunGroupswitchImpl groupswitchImpl = new EfunGroupswitchImpl();
			EfunGroupImpl groupImpl = new EfunGroupImpl();
			EfunGuildImpl guildImpl = new EfunGuildImpl();
			EfunUserpushImpl userPushImpl = new EfunUserpushImpl();
			EfunLocalPushImpl localPushImpl = new EfunLocalPushImpl();
			groupswitchImpl.loginOut(context, null);
			groupImpl.loginOut(context, null);
			guildImpl.loginOut(context, null);
			userPushImpl.loginOut(context, null);
			localPushImpl.loginOut(context, null);
		}
	}

	public void efunLogin(Context context, String userId, String store) {
		Log.i("efun", "firebase推送系统：efunLogin()" + "  store:" + store);
 

		boolean hasToken = EfunFirebaseInstanceIDService.hasToken(context);
		if (hasToken) {
			//本地没有记录时，取消订阅一次默认topic并记录
			String local_chach = this.getLocalCache(context, "local_chach", "local_key");
			if(local_chach == null || "".equals(local_chach)){
				try {
					String guildNotice = EfunFirebaseInstanceIDService.getLocalTopicName(context);
					FirebaseMessaging.getInstance().unsubscribeFromTopic(guildNotice);
					saveLocalCache(context, "local_chach", "local_key", guildNotice);
				} catch (Error e) {
				} catch (Exception e) {
				}
			}
			
			EfunGroupswitchImpl groupswitchImpl = new EfunGroupswitchImpl();
			boolean sameUser = groupswitchImpl.isSameUser(context, userId);
			// When the user differs from the previous login, efunLogout clears the earlier
			// account's subscriptions before the new login is initialised.
			if (!sameUser) {
				EfunLogUtil.logI("两次登陆账号不同");
				// 如果账号不同.则清除之前的订阅
				this.efunLogout(context);
			}else{
				EfunLogUtil.logI("两次登陆账号相同");
			}
			// 有:允许使用google推送
			String token = EfunFirebaseInstanceIDService.getToken_2(context);

			// The token is fetched again through getToken_2, which swallows errors, so an empty
			// result just skips login initialisation.
			if (token == null || "".equals(token)) {
				// 未能获取token.
				// 请检查推送配置是否正确
			} else {
				// init
				EfunInitImpl impl = new EfunInitImpl();
				impl.initLogin(context, impl.createLoginBean(context, userId, store));
			}
		}

	}

	public void efunLoginRole(Context context, String userId, String serverCode, String roleId) {
		Log.i("efun", "firebase推送系统：efunLoginRole() ");
 

		boolean hasToken = EfunFirebaseInstanceIDService.hasToken(context);
		if (hasToken) {
			// The local-push login is registered before the token is fetched again, so it happens
			// even when getToken_2 later returns nothing.
			EfunLocalPushEntity localPushEntity = new EfunLocalPushEntity.BuilderDelayedPush("").setUserId(userId).setRoleId(roleId).setServerCode(serverCode).build();
			EfunLocalPushImpl localPushImpl = new EfunLocalPushImpl();
			localPushImpl.loginIn(context, localPushEntity);
			// 有:允许使用google推送
			String token = EfunFirebaseInstanceIDService.getToken_2(context);
			if (token == null || "".equals(token)) {
				// 未能获取token.
				// 请检查推送配置是否正确
			} else {
				// init
				EfunInitImpl impl = new EfunInitImpl();
				// Guild initialisation uses a bean built from the user, server and role.
				impl.initGuild(context,	impl.createLoginRoleBean(context, userId, serverCode, roleId));
			}
		}

	}

	/**
	 * 打开推送
	 * 
	 * @param context
	 * @param userId
	 * @param serverCode
	 * @param roleId
	 * @param guildId
	 * @return
	 */
	public boolean efunGuildInit(Context context, String userId, String serverCode, String roleId, String guildId) {
		Log.i("efun", "firebase推送系统：efunGuildInit() ");

		boolean hasToken = EfunFirebaseInstanceIDService.hasToken(context);
		if (hasToken) {
			// 有:允许使用google推送

			EfunGuildEntity entity = new EfunGuildEntity//
					.Builder()//
					.setUserId(userId)//
					.setRoleId(roleId)//
					.setServerCode(serverCode)//
					.setGuildId(guildId)//
					.build();
			// get init state;
			EfunGuildImpl impl = new EfunGuildImpl();
			// With a token, the result is the guild Impl's init state. Without one, the method
			// returns false.
			return impl.hasInit(context);
		}
		return false;
	}

	public boolean efunGuildGetState(Context context, String userId, String serverCode, String roleId, String guildId) {
		Log.i("efun", "firebase推送系统：efunGuildGetState() ");

		boolean hasToken = EfunFirebaseInstanceIDService.hasToken(context);
		if (hasToken) {
			// 有:允许使用google推送
			EfunGuildEntity entity = new EfunGuildEntity//
					.Builder()//
					.setUserId(userId)//
					.setServerCode(serverCode)//
					.setRoleId(roleId)//
					.setGuildId(guildId)//
					.build();

			EfunGuildImpl impl = new EfunGuildImpl();
			// The state comes from the guild Impl for the given user, server, role and guild.
			// Without a token the method returns false, which looks the same as a notice that is
			// switched off.
			boolean guildNoticeState = impl.getGuildNoticeState(context, entity);
			return guildNoticeState;
		}
		return false;
	}

	/**
	 * 设置工会推送状态；
	 * 
	 * @param context
	 * @param userId
	 * @param serverCode
	 * @param roleId
	 * @param guildId
	 * @param guildState
	 * @param isQuitGuild
	 * @param callback
	 */
	public void efunGuildResetState(Context context, String userId, String serverCode, String roleId, String guildId, boolean guildState, boolean isQuitGuild,
			EfunFirebaseCallback callback) {
		Log.i("efun", "firebase推送系统：efunGuildResetState() ");

		boolean hasToken = EfunFirebaseInstanceIDService.hasToken(context);
		if (hasToken) {
			// 有:允许使用google推送

			EfunGuildEntity entity = new EfunGuildEntity//
					.Builder()//
					.setUserId(userId)//
					.setServerCode(serverCode)//
					.setRoleId(roleId)//
					.setGuildId(guildId)//
					.setGuildState(guildState)//
					.setCallback(callback)//
					.build();

			EfunGuildImpl impl = new EfunGuildImpl();
			// The callback travels inside the entity, while isQuitGuild is passed separately.
			// Without a token nothing is set and the callback is never handed on.
			impl.setGuildNoticeState(context, entity, isQuitGuild);
		}

	}

	public boolean efunNoticeGetState(Context context) {
		Log.i("efun", "firebase推送系统：efunNoticeGetState() ");

		boolean hasToken = EfunFirebaseInstanceIDService.hasToken(context);
		if (hasToken) {
			EfunGroupswitchImpl impl = new EfunGroupswitchImpl();
			// A false result can mean either that there is no token or that the notice switch is
			// off, and the caller cannot tell the two apart.
			boolean noticeState = impl.getNoticeState(context);

			return noticeState;
		}
		return false;
	}

	public void efunNoticeResetState(Context context, String userId, boolean isOpen, EfunFirebaseCallback callback) {
		Log.i("efun", "firebase推送系统：efunNoticeResetState() ");

		boolean hasToken = EfunFirebaseInstanceIDService.hasToken(context);
		if (hasToken) {
			// 有:允许使用google推送
			EfunGroupswitchImpl impl = new EfunGroupswitchImpl();
			EfunGroupswitchEntity entity = new EfunGroupswitchEntity.Builder().setUserId(userId).setSwitchOnOrOff(isOpen).setCallback(callback).build();
			// The on/off flag and the callback travel in the entity. Without a token the callback
			// is never passed to the Impl.
			impl.setNoticeState(context, entity);
		}
	}

	/**
	 * 关注 触发
	 * 
	 * @param context
	 * @param userId
	 * @param serverCode
	 * @param roleId
	 * @param topicName
	 */
	public void efunGroupJoin(Context context, String userId, String serverCode, String roleId, String topicName) {
		Log.i("efun", "firebase推送系统：efunGroupJoin() topicName:" + topicName);

		boolean hasToken = EfunFirebaseInstanceIDService.hasToken(context);
		if (hasToken) {
			// 有:允许使用google推送
			EfunGroupEntity entity = //
			new EfunGroupEntity.Builder()//
					.setUserId(userId)//
					.setServerCode(serverCode)//
					.setRoleId(roleId)//
					.setTopice(topicName)//
					.setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context))//
					.build();
			// The language attached to the join is the one that is current at the moment of the
			// call.
			EfunGroupImpl impl = new EfunGroupImpl();
			impl.joinGroup(context, entity);
		}
	}

	/**
	 * 设置本地推送消息并且推送
	 * 
	 * @param context
	 * @param entity
	 *            : 消息实体
	 */
	public void efunLocalNoticeSendMessage(Context context, EfunLocalPushEntity entity) {
		// There is no token check here, so local pushes are scheduled even on devices without a
		// Firebase token.
		Log.i("efun", "firebase推送系统：efunLocalNoticeSendMessage() ");

		EfunLocalPushImpl localImpl = new EfunLocalPushImpl();
		localImpl.push(context, entity);
	}

	/**
	 * 根据key查找本地推送消息
	 * 
	 * @param context
	 * @param entity
	 */
	public void efunLocalNoticeCheckByKey(Context context, EfunLocalPushEntity entity) {
		Log.i("efun", "firebase推送系统：efunLocalNoticeCheckByKey() ");

		EfunLocalPushImpl localImpl = new EfunLocalPushImpl();
		// The lookup uses only the entity's key, and the other fields are ignored.
		localImpl.hasKey(context, entity.getKey());
	}

	/**
	 * 根据key删除本地推送消息
	 * 
	 * @param context
	 * @param entity
	 */
	public void efunLocalNoticeRemoveByKey(Context context, EfunLocalPushEntity entity) {
		Log.i("efun", "firebase推送系统：efunLocalNoticeRemoveByKey() ");

		EfunLocalPushImpl localImpl = new EfunLocalPushImpl();
		// Only the entity's key is used to find the local push that is removed.
		localImpl.destoryNoticeByKey(context, entity.getKey(),true);
	}

	/**
	 * 保存数据
	 */
	private static void saveLocalCache(Context activity, String DB_NAME, String TAG, String data) {
		SharedPreferences sp = activity.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putString(TAG, data);
		// commit() writes synchronously, so the marker is persisted before login continues.
		et.commit();
	}

	/**
	 * 获取数据
	 */
	public static String getLocalCache(Context context, String DB_NAME, String TAG) {
		String result = "";
		SharedPreferences preferences = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
		// A missing key gives "".
		result = preferences.getString(TAG, "");
		return result;
	}

	/**
	 * 获取是否允许设备重启push服务。默认允许。
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getAllowDeviceRestar(Context context) {
		// The default is true, meaning device mode.
		boolean result = true;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// If the app declares no meta-data, metaData is null. The resulting
			// NullPointerException is caught by the Throwable branch, which leaves the result
			// true.
			String efun_push = appInfo.metaData.getString("efun_localpush_mode");
			// For example, "app" gives false, while "device", any other value or a missing key
			// gives true.
			if ("app".equals(efun_push)) {
				result = false;
			} else if ("device".equals(efun_push)) {
				result = true;
			} else {
				result = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.e("efun", "error:" + e.getMessage());
			result = true;
		} catch (Throwable e) {
			result = true;
		}
		return result;
	}

}
