/*
 * Receives the alarm broadcast and posts one notification, titled with the app's label and worded
 * from the e_twui4_alarm_push string resource.
 */
package com.talnora.tc.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnora.push.utils.NotificationUtil;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.ResourceUtil;

/**
 * 定时推送：EfunHelper.setAlarmPush 设置的闹钟到时后发出通知
 */
public class AlarmPushReceiver extends BroadcastReceiver {

    public static final String ACTION_ALARM_PUSH = "com.talnora.alarmpush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a null intent, is ignored and posts nothing.
        if (intent != null && ACTION_ALARM_PUSH.equals(intent.getAction())) {
            LogUtil.i("alarm push");
            // String.valueOf turns the label's CharSequence into a String.
            String title = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
            NotificationUtil.pushNotification(context, title, ResourceUtil.getString(context, "e_twui4_alarm_push"));
        }
    }
}
