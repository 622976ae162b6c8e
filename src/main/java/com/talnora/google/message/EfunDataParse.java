/*
 * Decides how a push message's key/value data is handled. validData checks that the map holds both
 * the type key and the content key. getRemindType reduces the show key to one of three reminder
 * values, and showMessageByType dispatches on the type key to the url or dialog handler, which
 * only log the content. The three send methods each broadcast the same intent, limited to this
 * app's package and carrying title, body and the data map, so a receiver cannot tell them apart.
 */
package com.talnora.google.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.tools.EfunLogUtil;

import java.util.HashMap;

/**
 * FCM 消息解析
 */

public class EfunDataParse {


    /**
     * 收到的data 非空 并且包含 FirebaseType 与 FirebaseMsg 字段
     * 处理
     *
     * @param data
     * @return
     */
    public boolean validData(HashMap<String, String> data) {

        // All four conditions are needed: for example, a map holding only FirebaseMsg returns
        // false. A key that is present with a null value still counts as present.
        if (data != null && data.size() > 0 && data.containsKey(EFUN_MSG_TYPE) && data.containsKey(EFUN_MSG_CONTENT)) {
            return true;
        }
        return false;
    }



    private Handler handler = new Handler(Looper.getMainLooper());

    private final String TAG = "efunGoogle";

    // 消息类型,展示方式
    private final String EFUN_MSG_TYPE = "FirebaseType";
    // 消息体
    private final String EFUN_MSG_CONTENT = "FirebaseMsg";
    // 是否显示  dialog 表示直接弹框展示消息体,notice 表示在通知栏弹出提醒,none 表示静默
    private final String EFUN_MSG_SHOW = "FirebaseShow";


    // 消息类型
    private final String EFUN_TYPE_WEB = "url";
    /**
     * Compared against the value under FirebaseType, not FirebaseShow, so it does not clash with
     * EFUN_REMIND_DIALOG even though the text is the same.
     */
    private final String EFUN_TYPE_DIALOG = "dialog";

    // 展示方式
    public final static String EFUN_REMIND_DIALOG = "dialog";
    /**
     * Public so that EfunMessageParse can compare the result of getRemindType against these
     * values.
     */
    public final static String EFUN_REMIND_NOTICE = "notice";
    public final static String EFUN_REMIND_NONE = "none";


    /**
     * 获取到是否直接显示的类型
     *
     * @return
     */

    public String getRemindType(HashMap<String, String> data) {
        // Example: FirebaseShow "notice" returns "notice". "Dialog" with a capital letter,
        // "popup", a null value or a missing key all return "none", so the result is never null.
        String result = null;
        if (data.containsKey(EFUN_MSG_SHOW)) {
            result = data.get(EFUN_MSG_SHOW);
            // The constant is on the left, so a null value falls through to "none". The empty
            // branch keeps the accepted value as read.
            if (EFUN_REMIND_DIALOG.equals(result) ||
                    EFUN_REMIND_NOTICE.equals(result)) {

            }else {
                result = EFUN_REMIND_NONE;
            }
        }else {
            result = EFUN_REMIND_NONE;
        }
        return result;
    }

    /**
     * 展示方式  notice
     *
     * @param context
     */
    void sendRemindNotice(final Context context, final String title, final String body, final HashMap<String, String> data) {
        // The action and extra names must match the receiver. setPackage keeps the broadcast
        // inside this app. EfunMessageService reads the same extra names, taking the map back
        // through getSerializableExtra.
        Intent intent = new Intent("com.talnora.firebase.push.received");
        intent.setPackage(context.getPackageName());
        intent.putExtra("efun_firebase_message_body", body);
        intent.putExtra("efun_firebase_message_title", title);
        intent.putExtra("efun_firebase_message_data", data);
        context.sendBroadcast(intent);
    }

    /**
     * 展示方式  dialog
     *
     * @param context
     */
    void sendRemindDialog(final Context context, final String title, final String body, final HashMap<String, String> data) {
        // Builds exactly the same intent as sendRemindNotice; only the calling branch differs.
        Intent intent = new Intent("com.talnora.firebase.push.received");
        intent.setPackage(context.getPackageName());
        intent.putExtra("efun_firebase_message_body", body);
        intent.putExtra("efun_firebase_message_title", title);
        intent.putExtra("efun_firebase_message_data", data);
        context.sendBroadcast(intent);
    }

    /**
     * 展示方式  none
     *
     * @param context
     */
    void sendNoneNotice(final Context context, final String title, final String body, final HashMap<String, String> data) {
        // Also identical to sendRemindNotice; this is the path consumerData takes for the "none"
        // reminder type.
        Intent intent = new Intent("com.talnora.firebase.push.received");
        intent.setPackage(context.getPackageName());
        intent.putExtra("efun_firebase_message_body", body);
        intent.putExtra("efun_firebase_message_title", title);
        intent.putExtra("efun_firebase_message_data", data);
        context.sendBroadcast(intent);
    }

    public void showMessageByType(Context context, HashMap<String, String> data) {
        // A missing or unrecognised type, such as "text", matches neither branch, and the message
        // is silently ignored.
        String type = data.get(EFUN_MSG_TYPE);
        if (EFUN_TYPE_WEB.equals(type)) {
            showTypeWeb(context, data);
        } else if (EFUN_TYPE_DIALOG.equals(type)) {
            showTypeDialog(context, data);
        }
    }


    private void showTypeDialog(Context context, HashMap<String, String> data) {

        String msg = data.get(EFUN_MSG_CONTENT);
        // Only logs the content; no dialog is built here.
        EfunLogUtil.logI("弹框消息体:" + msg);

    }

    private void showTypeWeb(Context context, HashMap<String, String> data) {

        String msg = data.get(EFUN_MSG_CONTENT);
        // Only logs the content; no page is opened here.
        EfunLogUtil.logI("网页消息体:" + msg);


    }


}
