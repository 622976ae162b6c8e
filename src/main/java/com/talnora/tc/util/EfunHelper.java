/*
 * Static helpers that read build switches from string resources, store the distribution channel in
 * a small key-value database, check orientation and full-screen state, and schedule a repeating
 * broadcast to AlarmPushReceiver. A switch is on only for the exact string "true".
 */
package com.talnora.tc.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.sdk.entrance.constant.EfunChannelType;
import com.talnora.tc.push.AlarmPushReceiver;
import com.google.android.gms.common.api.GoogleApiClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EfunHelper {

	/**
	 * Default repeat period in minutes, one hour between pushes.
	 */
	private static final int ALARMPUSHINTERVAL = 60;

	/**
	 * 使用CHANNEL_KEY 来保存Channel数据
	 */
	private static final String EFUN_CHANNEL_KEY = "CHANNEL_KEY";

	/**
	 * 保存渠道信息
	 * 
	 * @param context
	 * @param channel
	 */
	public static void saveChannel(Context context, String channel) {
		EfunDatabase.saveSimpleInfo(context, "Efun.db", EFUN_CHANNEL_KEY,
				channel);
	}

	/**
	 * 獲取channel渠道信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getChannel(Context context) {
		// 優先读取SDK保存的channel
		String channelType = EfunDatabase.getSimpleString(context, "Efun.db",
				EFUN_CHANNEL_KEY);
		// When nothing was saved, the channel falls back to the CHANNEL_GOOGLE name.
		if (TextUtils.isEmpty(channelType)) {
			channelType = EfunChannelType.CHANNEL_GOOGLE.toString();
		}
		return channelType;
	}

	/**
	 * facebook是否集成
	 * 
	 * @param context
	 * @return
	 */
	public static boolean addFacebook(Context context) {
		return EfunResourceUtil.findStringByName(context, "ADS_FACEBOOK")
				.equals("true");
	}

	/**
	 * appflyer是否集成
	 * 
	 * @param context
	 * @return
	 */
	public static boolean addAppflyer(Context context) {
		return EfunResourceUtil.findStringByName(context, "ADS_APPFLYER")
				.equals("true");
	}

	/**
	 * efunpush是否集成
	 * 
	 * @param context
	 * @return
	 */
	public static boolean addEfunPush(Context context) {
		return EfunResourceUtil.findStringByName(context, "EFUN_PUSH").equals(
				"true");
	}

	/**
	 * efunAlarmPush是否集成
	 * 
	 * @param context
	 * @return
	 */
	public static boolean addEfunAlarmPush(Context context) {
		String value = EfunResourceUtil.findStringByName(context,
				"EFUN_ALARMPUSH");

		// Written as "true".equals(value), so a missing value is simply false.
		return "true".equals(value);
	}

	/**
	 * google ads是否集成
	 * 
	 * @param context
	 * @return
	 */
	public static boolean addAdWords(Context context) {
		return EfunResourceUtil.findStringByName(context, "ADS_ADWORDS")
				.equals("true");
	}

	/**
	 * 是否是原生支付方式
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNativeBilling(Context context) {
		return EfunResourceUtil.findStringByName(context, "Efun_Native_Billing")
				.equals("true");
	}

	/**
	 * 是否配置了crash捕捉
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isCrashCatch(Context context) {
		return EfunResourceUtil.findStringByName(context, "Efun_Crash_Catch")
				.equals("true");
	}

	/**
	 * 是否配置了动态权限
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isReqPermission_Ads(Context context) {
		return EfunResourceUtil.findStringByName(context,
				"Efun_ReqPermission_Ads").equals("true");
	}

	/**
	 * 是否是橫屏
	 * 
	 * @param context
	 * @return true :横屏 false:竖屏
	 */
	public static boolean isLandscape(Context context) {
		// 游戏是否为横屏
		boolean flag = false;
		// Anything that is not an Activity counts as portrait.
		if (context instanceof Activity) {
			int orientation = ((Activity) context).getResources()
					.getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				EfunLogUtil.logI("游戏为横屏");
				flag = true;
			} else {
				EfunLogUtil.logI("游戏为竖屏");
			}
		}
		return flag;
	}

	/**
	 * 是否有应用显示全屏模式
	 */
	@SuppressLint("NewApi")
	public static boolean isFullScreen(Context context) {
		boolean flag = false;
		if (context instanceof Activity) {
			// Either flag counts as full screen; a non-Activity context or API 10 and below always
			// reads false.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) { // api = 11
				View decorView = ((Activity) context).getWindow()
						.getDecorView();
				int option = decorView.getSystemUiVisibility();
				if ((option & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0
						|| (option & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0) {
					EfunLogUtil.logI("全屏");
					flag = true;
				} else {
					EfunLogUtil.logI("非全屏");
				}
			}
		}
		return flag;
	}

	/**
	 * 是否是推廣
	 */
	public static boolean isPromotion(Context context) {
		String value = EfunResourceUtil.findStringByName(context,
				"Efun_Promotion");
		return "true".equals(value);
	}

	/**
	 * 是否集成firebase sdk
	 * 
	 * @param context
	 * @return
	 */
	@Deprecated
	public static boolean isFirebase(Context context) {
		String firebase = EfunResourceUtil.findStringByName(context,
				"IS_FIREBASE");
		return "true".equals(firebase);
	}

	/**
	 * 设置定时推送
	 */
	public static void setAlarmPush(Context context, int minute) {
		setAlarmPush(context, minute, EfunHelper.ALARMPUSHINTERVAL);
	}

	public static void setAlarmPush(Context context, int minute, int interval) {
		// Interval is in minutes and must be positive; minute is the minute of the hour, 0 to 59.
		if (interval <= 0) {
			EfunLogUtil.logE("定时推送的时间间隔不能小于0----->interval:" + interval);
			throw new IllegalArgumentException("参数interval间隔不能小于0");
		}
		if (minute < 0 || minute >= 60) {
			throw new IllegalArgumentException("參數minute超限 (0 - 60)");
		}
		// Converted to milliseconds in long arithmetic; 60 minutes gives 3,600,000.
		long intervaltoms = (interval) * 60 * 1000L;
		// 格式化时间 分钟 ||秒
		SimpleDateFormat sdf = new SimpleDateFormat("mm", Locale.ROOT);
		SimpleDateFormat s = new SimpleDateFormat("ss", Locale.ROOT);
		// 获取当前分钟
		String str = sdf.format(new Date());
		// 获取当前秒
		String ss = s.format(new Date());

		int cminute = Integer.parseInt(str);
		int cs = Integer.parseInt(ss);

		EfunLogUtil.logI("efunAlarmPush", "cminute : " + cminute);
		EfunLogUtil.logI("efunAlarmPush", "minute : " + minute);
		EfunLogUtil.logI("efunAlarmPush", "secend : " + cs);
		long ext;
		// Delay to the next time the clock shows the target minute, less the current seconds so it
		// lands on second zero. At 12:50:20 with minute 10: (60-50+10) min = 1,200,000 ms, minus
		// 20,000 = 1,180,000, firing at 13:10:00. With minute 55 it is 300,000 - 20,000, firing at
		// 12:55:00. If the target is the current minute the delay is 0, seconds are not subtracted
		// and the first alarm fires at once.
		if (cminute > minute) {
			// 设置在下一小时推送，扣除当前秒数
			ext = (60 - cminute + minute) * 1000 * 60;
			if (ext > (cs * 1000)) {
				ext = ext - (cs * 1000);
			}
		} else {
			ext = (minute - cminute) * 1000 * 60;
			if (ext > (cs * 1000)) {
				ext = ext - (cs * 1000);
			}
		}

		Intent intent = new Intent(context, AlarmPushReceiver.class);
		intent.setAction("com.talnora.alarmpush");
		// The same intent and request code 0 are used on every call, so a new schedule replaces
		// the earlier alarm instead of adding one; FLAG_IMMUTABLE is added from API 23.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP counts wall-clock time and wakes the device; nothing is scheduled when the
		// alarm service is unavailable.
		if (am != null) {
			am.setRepeating(AlarmManager.RTC_WAKEUP,
					ext + System.currentTimeMillis(), intervaltoms, sender);
		}
	}

	public static void locationChecker(GoogleApiClient mGoogleApiClient,
			final Activity activity) {
	}

}
