/*
 * Handles the app's local broadcasts. A fired local-push alarm is shown through EfunMessageParse
 * and then either scheduled again or removed, depending on its isLooper extra. A direct push
 * intent is shown with its attached data map, a Firebase receipt action is forwarded to
 * EfunFirebasePushReceiver, and boot and app-start actions are ignored. Each broadcast creates a
 * new EfunLocalPushImpl, so all shared state comes from its preferences file.
 */
package com.talnora.google.localpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.EfunFirebasePushReceiver;
import com.talnora.google.message.EfunMessageParse;

import java.util.HashMap;

/**
 * 内部广播接收器
 */
public class EfunLocalReceiver extends BroadcastReceiver {
    //本地推送闹钟的action
    public static final String LOCAL_ACTION = "com.egame.local.NOTICE";


    public static final String METADATA_APP = "app";
    public static final String METADATA_DEVICE = "device";


    /**
     * 开机广播
     */
    private final static String ACTION_BOOT = "android.intent.action.BOOT_COMPLETED";
    public final static String ACTION_APP_START = "android.intent.push.appstart";
    private final static String ACTION_PUSH = "android.intent.push";

    @Override
    public void onReceive(Context context, Intent intent) {
        EfunLocalPushImpl impl = new EfunLocalPushImpl();
        // This is an alarm set by EfunLocalPushImpl; the message is shown before the saved record
        // is checked.
        if (LOCAL_ACTION.equals(intent.getAction())) {
            String title = intent.getStringExtra(EfunLocalPushImpl.INTENT_TITLE);
            String body = intent.getStringExtra(EfunLocalPushImpl.INTENT_BODY);
            String key = intent.getStringExtra(EfunLocalPushImpl.INTENT_KEY);
            boolean isLooper = intent.getBooleanExtra(EfunLocalPushImpl.INTENT_ISLOOPER, false);
            EfunMessageParse parse = new EfunMessageParse();
            parse.consumerData(context, true, title, body, null);
            // If the record is gone, for example after loginOut, the message is still shown but
            // nothing is scheduled again.
            if (impl.hasKey(context, key)) {
                //如果存在数据
                EfunLogUtil.logD("当前延时推送类型为" + (isLooper ? "循环推送" : "定时推送"));
                if (isLooper) {
                    //如果是循环，则启动下一次
                    impl.looperNext(context, key);
                } else {
                    // false because this one-shot alarm has already fired, so only its saved
                    // record is removed.
                    impl.destoryNoticeByKey(context, key, false);
                }
            }
        } else if (EfunLocalReceiver.ACTION_BOOT.equals(intent.getAction())) {
            //不做处理
        } else if (EfunLocalReceiver.ACTION_APP_START.equals(intent.getAction())) {
            //不做处理
        } else if (EfunLocalReceiver.ACTION_PUSH.equals(intent.getAction())) {
            //消息直接进行显示，但不搭载config信息
            EfunMessageParse parse = new EfunMessageParse();
            // Shown directly with the sender's extra map, without creating or reading any saved
            // record.
            String title = intent.getStringExtra(EfunLocalPushImpl.INTENT_TITLE);
            String body = intent.getStringExtra(EfunLocalPushImpl.INTENT_BODY);
            HashMap<String, String> data = (HashMap<String, String>) intent.getSerializableExtra("data");
            parse.consumerData(context, true, title, body, data);
        } else if ("com.talnora.firebase.push.received".equals(intent.getAction())) {
            EfunFirebasePushReceiver.onReceive(context, intent);
        }
    }


}
