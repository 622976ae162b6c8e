/*
 * Handles an intent that carries a pushed message in three extras: body, title and a serializable
 * data map. A configured MessageDispatcher gets the first chance to consume the message. After
 * that, a non-empty suppress flag in the data stops display, and otherwise a system notification
 * is posted, using the app label when the title is empty.
 */
package com.talnora.google;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.utils.EfunMessageDispatcherHelper;
import com.talnora.push.utils.NotificationUtil;

import java.util.HashMap;
import java.util.Map;

public class EfunFirebasePushReceiver {
    private static final String TAG = "EfunFirebasePushReceiver";

    public static void onReceive(Context context, Intent intent) {
        EfunLogUtil.logI(TAG, "onMessageReceived");
        String body = intent.getStringExtra("efun_firebase_message_body");
        String title = intent.getStringExtra("efun_firebase_message_title");
        // The value is null when the extra is absent, and a serialized value that is not a HashMap
        // throws ClassCastException.
        Map<String, String> data = (HashMap<String, String>) intent.getSerializableExtra("efun_firebase_message_data");

        EfunLogUtil.logD(TAG, "Notification Message Body: " + body);
        EfunLogUtil.logD(TAG, "Notification Message data: " + data);
        EfunLogUtil.logD(TAG, "Notification Message title: " + title);
        MessageDispatcher md = EfunMessageDispatcherHelper.instanceMessageDispatcher(context);

        // A dispatcher that returns true consumes the message, so no notification is shown.
        if (md != null && md.onMessage(context, body, data)) {
            return;
        }
        // Any non-empty value for "efun_not_show_message" suppresses the notification, and the
        // dispatcher, if one exists, is told through onNotShowMessage.
        if (data != null && !TextUtils.isEmpty(data.get("efun_not_show_message"))) {
            if (md != null){
                md.onNotShowMessage(context, body, data);
            }
            return;
        }
        // 构建消息通知
        if (TextUtils.isEmpty(title)) {
            //标题为空时以应用名作为标题
            title = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
            EfunLogUtil.logI(TAG, "推送标题为空,使用应用名作为标题 : " + title);
        } else {
            EfunLogUtil.logI(TAG, "推送标题 : " + title);
        }
        // At this point a null or "" title has been replaced by the application label, so the
        // notification shows the app name instead of a blank title.
        NotificationUtil.pushNotification(context, title, body);
    }

    
}
