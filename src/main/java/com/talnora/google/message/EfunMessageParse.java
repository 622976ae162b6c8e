/*
 * Turns a Firebase RemoteMessage into a plain map and then routes the message. readRemoteMessage
 * stores the non-empty notification title and body, plus a copy of the data payload, under the
 * KEY_ constants. consumerData uses a fresh EfunDataParse on each call to validate the data and,
 * depending on the optin flag, either broadcasts the message or dispatches it by type. Nothing is
 * kept between messages.
 */
package com.talnora.google.message;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 解析FirebaseMessagingService 的服务类的内容
 */

public class EfunMessageParse {

    private static final String TAG = "efunGoogle";
    public static final String KEY_BODY = "body";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DATA = "data";

    /**
     * 消息数据解析
     *
     * @param remoteMessage
     * @return
     */
    public Map<String, Object> readRemoteMessage(RemoteMessage remoteMessage) {
        Map<String, Object> content = new HashMap<String, Object>();

        // Data-only messages have no notification part. An empty body is treated like a missing
        // one, so the key is left out instead of holding "".
        String body = (remoteMessage.getNotification() == null) ? null : remoteMessage.getNotification().getBody();
        // Check if message contains a notification payload.
        if (body != null && !"".equals(body)) {
            content.put(KEY_BODY, body);
        }

        String title = (remoteMessage.getNotification() == null) ? null : remoteMessage.getNotification().getTitle();
        if (title != null && !"".equals(title)) {
            content.put(KEY_TITLE, title);
        }
        // Check if message contains a data payload.
        Map<String, String> data = remoteMessage.getData();
        HashMap<String, String> map = null;
        // The payload is copied into a HashMap so that it matches the HashMap parameters used
        // downstream and can travel in an Intent as a Serializable.
        if (data != null && data.size() > 0) {
            map = new HashMap<>();
            Set<String> set = data.keySet();
            Iterator<String> iterator = set.iterator();
            String s;
            while (iterator.hasNext()) {
                s = iterator.next();
                String str = data.get(s);
                map.put(s, str);
            }

            EfunLogUtil.logI("remoteMessage.getData()中的内容为 : " + data.toString());
            // KEY_DATA is stored only when the payload has entries, so callers must handle the key
            // being absent.
            content.put(KEY_DATA, map);

        } else {
            EfunLogUtil.logI("remoteMessage.getData()为空");
        }

        EfunLogUtil.logI("Notification Message title: " + title);
        EfunLogUtil.logI("Notification Message Body: " + body);
        // Logs null when the payload was empty, because map is created only inside the branch
        // above.
        EfunLogUtil.logI("Notification Message data: " + map);

        return content;
    }

    /**
     * 处理消息
     *
     * @param context
     * @param optin        是否允许自动弹框,消息通知
     * @param title
     * @param body
     * @param data
     */
    public void consumerData(Context context, boolean optin, String title, String body, HashMap<String, String> data) {

        EfunDataParse parse = new EfunDataParse();
        // Validity is computed once and shared by both optin branches.
        boolean isValidData = parse.validData(data);


        // Trace: with optin true and valid data, "none" broadcasts through sendNoneNotice, while
        // "dialog" and "notice" send nothing here. Invalid data, for example a missing
        // FirebaseType, is broadcast through sendRemindNotice, possibly with null data. With optin
        // false, only valid data is handled and invalid data is dropped.
        if (optin) {
            if (isValidData) {
                // 有效消息
                String remindType = parse.getRemindType(data);
                if (EfunDataParse.EFUN_REMIND_NONE.equals(remindType)) { // 不弹框不通知
                    parse.sendNoneNotice(context, title, body, data);
                } else if (EfunDataParse.EFUN_REMIND_DIALOG.equals(remindType)) { // 弹框: 此处不处理
                } else if (EfunDataParse.EFUN_REMIND_NOTICE.equals(remindType)) { // 通知栏提醒: 此处不处理
                }

            } else {
                // 非有效消息
                parse.sendRemindNotice(context, title, body, data);
            }
        } else {
            // 不允许自动提醒时, 直接按消息类型处理有效消息
            if (isValidData) {
                // This dispatches straight to the type handler, with no reminder step.
                parse.showMessageByType(context, data);
            }
        }

    }
}
