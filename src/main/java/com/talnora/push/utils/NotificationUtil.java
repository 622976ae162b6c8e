/*
 * Builds and posts Android notifications for push messages, keeping a static in-memory list of
 * every message saved since the last clear. The three-argument pushNotification looks up an icon
 * and a notification id from the manifest and delegates to the five-argument overload. That
 * overload adds the message to the list and shows either one expanded text or an inbox of all
 * saved contents, depending on the list size. Delete and tap actions are sent as broadcasts to the
 * app's own package, tagged with an int extra of 5 or 6. The list keeps growing until
 * clearNotificationMessages empties it.
 */
package com.talnora.push.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.push.client.bean.NotificationMessage;

import java.util.ArrayList;

/**
 * 推送工具类
 *
 */
public class NotificationUtil {
	private static final String TAG = NotificationUtil.class.getName();

	/**
	 * Used when the meta-data gives no nonzero id. Because every post reuses one id, each new
	 * notification replaces the one before it.
	 */
	public static final int DEFULT_NOTIFY_ID = 100;
	/**
	 * Created lazily, not synchronized, and shared by all callers; its size decides the layout,
	 * the badge number and the inbox lines.
	 */
	private static ArrayList<NotificationMessage> notificationMessages;

	/**
	 * Creates the list on first use, so callers never receive null.
	 */
	public static ArrayList<NotificationMessage> getNotificationMessages() {
		if (notificationMessages == null){
			notificationMessages = new ArrayList<>();
		}
		return notificationMessages;
	}
	/**
	 * Does nothing if the list was never created.
	 */
	public static void clearNotificationMessages() {
		if (notificationMessages!=null){
			notificationMessages.clear();
		}

	}
	public static void saveNotificationMessage(String title,String content) {
		NotificationMessage notificationMessage = new NotificationMessage();
		notificationMessage.setTitle(title);
		notificationMessage.setContent(content);
		saveNotificationMessage(notificationMessage);
	}
	public static void saveNotificationMessage(NotificationMessage notificationMessage) {
		getNotificationMessages().add(notificationMessage);
	}

	/**
	 * Reads the icon and the id from the package manager again on every call; nothing is cached.
	 */
	public static void pushNotification(Context context, String title, String content) {
		int pushIconId = getPushIconId(context);
		int pushNotifyId = getNotifyId(context);
		pushNotification(context, pushNotifyId, title, content, pushIconId);
	}

	public static void pushNotification(Context context, int notificationId, String title, String content, int pushIconId) {
		// A zero icon means no usable resource was found, so nothing is saved or shown and only an
		// error is logged.
		if (pushIconId != 0) {
			// The message is saved before building, so the size includes it. For example, the
			// third call gives size 3, an inbox titled "3 new messages:" with three lines, and a
			// number of 3.
			saveNotificationMessage(title, content);
			EfunLogUtil.logI(TAG,"getNotificationMessages().size() : "+getNotificationMessages().size());
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder = new Notification.Builder(context);
			builder.setContentTitle(title);
			builder.setContentText(content);
			// 设置小图标
			builder.setSmallIcon(pushIconId);
			//如果长度==1 显示详情，否则显示折叠
			if (getNotificationMessages().size() == 1) {
				// 设置大文本样式，显示详情而不是标题
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					// Single-message case: shows the full content under its own title instead of a
					// one-line summary.
					Notification.BigTextStyle inboxStyle = new Notification.BigTextStyle();
					inboxStyle.bigText(content);
					inboxStyle.setBigContentTitle(title);
					builder.setStyle(inboxStyle);
				}
			} else if (getNotificationMessages().size() > 1) {
				// 折叠显示所有消息
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Notification.InboxStyle inboxStyle = new Notification.InboxStyle();
					// 依次调用 addLine()方法，设置内容
					inboxStyle.setBigContentTitle(getNotificationMessages().size() + " new messages:");
					// Adds only each message's content, not its title, in the order the messages
					// were saved.
					for (int i=0;i<getNotificationMessages().size();i++){
						inboxStyle.addLine(getNotificationMessages().get(i).getContent());
					}
					builder.setStyle(inboxStyle);
				}
			}
			//点击后自动取消通知
			builder.setAutoCancel(true);
			//灯光设置
			builder.setLights(Color.GREEN, 300, 1000);
			//使用默认的声音等效果
			builder.setDefaults(Notification.DEFAULT_ALL);
			//设置通知显示的数量
			builder.setNumber(getNotificationMessages().size());

			//设置删除动作
			Intent delIntent = new Intent("com.talnora.delete.notification.action");
			// Setting the package limits delivery of the broadcast to this app.
			delIntent.setPackage(context.getPackageName());
			// The value 5 marks a delete for the receiving side; the tap intent uses 6.
			delIntent.putExtra("EfunPushReceiverKey", 5);
			// FLAG_IMMUTABLE is added from Android M on. Both pending intents use request code 0
			// but different actions, so they do not overwrite each other.
			int pendFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
			PendingIntent delPendIntent = PendingIntent.getBroadcast(context, 0, delIntent, pendFlags);
			builder.setDeleteIntent(delPendIntent);
			//设置点击动作
			Intent clickIntent = new Intent("com.talnora.click.notification.action");
			clickIntent.setPackage(context.getPackageName());
			clickIntent.putExtra("EfunPushReceiverKey", 6);
			PendingIntent clickPendIntent = PendingIntent.getBroadcast(context, 0, clickIntent, pendFlags);
			builder.setContentIntent(clickPendIntent);

			// From Android O on, a notification must name a channel. Creating a channel that
			// already exists does not reset the settings the user chose for it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				String channelId = "efun_notify_channel";
				String channelName = "new message";
				int importance = NotificationManager.IMPORTANCE_DEFAULT;
				NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
				mChannel.enableLights(true);
				mChannel.setLightColor(Color.RED);
				mChannel.enableVibration(true);
				mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
				notificationManager.createNotificationChannel(mChannel);
				builder.setChannelId(channelId);
			}
			//显示消息
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// Below JELLY_BEAN the message is still saved but nothing is posted.
				notificationManager.notify(notificationId, builder.build());
			}
		} else {
			EfunLogUtil.logE("推送icon找不到");
		}

	}


	/**
	 * 打开浏览器
	 *
	 * @param url
	 */
	public static void openBrowser(Context context, String url) {
		// A null or empty URL is ignored. Any exception, such as no activity being able to handle
		// the URI, is caught and printed.
		if (!TextUtils.isEmpty(url)) {
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// NEW_TASK is needed because the context may not be an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 获取推送的icon id
	 *
	 * @param context
	 * @return
	 */
	public static int getPushIconId(Context context) {
		// Three steps in order: manifest meta-data, then a named drawable, then the app icon.
		// Bundle.getInt gives 0 for a missing key, which triggers the next step.
		int pushIconId = 0;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			if (metaData != null) {
				pushIconId = metaData.getInt("com.google.firebase.messaging.default_notification_icon");
			} else {
				EfunLogUtil.logI(TAG, "当前应用没有在meta-data配置");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		//如果meta-data没有配置icon
		if (pushIconId == 0) {
			// The result is checked against zero again below, so a failed lookup falls through to
			// the app icon.
			pushIconId = EfunResourceUtil.findDrawableIdByName(context, "efun_pushnotification");
			EfunLogUtil.logI(TAG, "没有在meta-data配置icon，查找drawable的efun_pushnotification");
		}
		//如果没找到推送icon，使用应用icon
		if (pushIconId == 0) {
			// Last fallback; if this icon is also 0, pushNotification shows nothing.
			ApplicationInfo info = context.getApplicationInfo();
			pushIconId = info.icon;
			EfunLogUtil.logI(TAG, "没有找到efun_pushnotification推送icon，使用应用icon : "+pushIconId);
		}
		return pushIconId;
	}

	public static int getNotifyId(Context context) {
		// Same meta-data lookup as for the icon. A configured value of 0 is treated as unset and
		// replaced by 100.
		int pushNotifyId = 0;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				pushNotifyId = appInfo.metaData.getInt("com.talnora.message.default_notify_id");
			} else {
				EfunLogUtil.logI(TAG, "当前应用没有在meta-data配置");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		//如果没配置notify id，使用默认值
		if (pushNotifyId == 0) {
			EfunLogUtil.logI(TAG, "没有在meta-data配置notify id，使用默认 : " + DEFULT_NOTIFY_ID);
			pushNotifyId = DEFULT_NOTIFY_ID;
		}

		return pushNotifyId;
	}
}
