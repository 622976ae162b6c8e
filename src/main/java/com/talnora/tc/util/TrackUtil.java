/*
 * Sends analytics events and registration/login tracking. eventLog builds an event entity from the
 * user id, login sign, game code and Android id, then adds the advertising id. It takes the id
 * from a static cache when present; otherwise it fetches the id on the serial AsyncTask executor
 * and sends the event from that background thread. eventLogWithDeny sends one event only after
 * setPermissionDeny(true) and then clears the flag. loginEvent reports a registration once per
 * stored uid, then sends login-related calls to Adjust and Firebase when their resources are
 * configured.
 */
package com.talnora.tc.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.event.EfunEvent;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.GoogleAdUtil;
import com.talnora.google.EfunFirebaseManager;
import com.talnora.tc.bean.TwuiEventEntity;
import com.facebook.efun.EfunFacebookProxy;

public class TrackUtil {
    /**
     * Takes the user id and login sign from the current configuration.
     */
    public static void eventLog(Context context, String event) {
        String userId = EfunResConfiguration.getCurrentEfunUserId(context);
        String loginSign = EfunResConfiguration.getLoginSign();
        eventLog(context, event, userId, loginSign);
    }

    /**
     * Cached after the first non-empty lookup and shared by all later events; empty results are
     * not cached, so the lookup repeats until one succeeds.
     */
    private static String mAdvertisingId;

    public static void eventLog(final Context context, final String event, String efUserId, String loginSign) {
        if (context == null) {
            Log.w("TrackUtil", "context is null while eventLog : " + event);
            return;
        }
        LogUtil.d("TrackUtil", "event : " + event);
        final TwuiEventEntity entity = new TwuiEventEntity(efUserId, loginSign, event, "");
        entity.setGameCode(EfunResConfiguration.getGameCode(context));
        entity.setAndroidId(EfunLocalUtil.getLocalAndroidId(context));
        // With a cached id the event is sent synchronously on the caller's thread.
        if (!TextUtils.isEmpty(mAdvertisingId)) {
            entity.setAdvertisingId(mAdvertisingId);
            EfunEvent.logEvent(context, entity);
            return;
        }
        getAdvertisingId(context, new Callback() {
            @Override
            public void callback(String advertisingId) {
                if (!TextUtils.isEmpty(advertisingId)) {
                    mAdvertisingId = advertisingId;
                    entity.setAdvertisingId(advertisingId);
                }
                // The event is sent even when no advertising id was found, just without one.
                EfunEvent.logEvent(context, entity);
            }
        });
    }


    /**
     * 拒绝权限后,点击继续时发送事件
     */
    private static boolean permissionDeny = false;

    /**
     * One-shot: it sends only while the flag is set and then clears it, so a second call without a
     * new setPermissionDeny(true) sends nothing.
     */
    public static void eventLogWithDeny(final Context mContext, String event) {
        if (permissionDeny) {
            eventLog(mContext, event, EfunResConfiguration.getCurrentEfunUserId(mContext), EfunResConfiguration.getLoginSign());
            permissionDeny = false;
        }
    }

    public static void setPermissionDeny(boolean permissionDeny) {
        TrackUtil.permissionDeny = permissionDeny;
    }

    interface Callback {
        void callback(String advertisingId);
    }

    private static void getAdvertisingId(final Context context, final Callback callback) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                String advertisingId = GoogleAdUtil.getAdvertisingId(context);
                if (callback != null) {
                    callback.callback(advertisingId);
                }
            }
        };
        // The serial executor runs queued lookups one at a time in submission order, so events
        // that wait here are sent in the order they were queued.
        AsyncTask.SERIAL_EXECUTOR.execute(run);
    }

    public static void loginEvent(Context mContext, String uid) {
        try {
            //反馈注册数据
            boolean isTracked = EfunDatabase.getSimpleBoolean(mContext, "Efun.db", uid);
            if (!isTracked) {
                if ("true".equals(EfunResourceUtil.findStringByName(mContext, "ADS_FACEBOOK"))) {
                    LogUtil.i("facebook追踪efun registration  " + uid);
                    // The cast needs mContext to be an Activity whenever the ADS_FACEBOOK resource
                    // is "true"; otherwise the exception is caught below and the remaining steps
                    // are skipped.
                    EfunFacebookProxy.trackingEvent((Activity) mContext, "registration");
                }
                if (!TextUtils.isEmpty(EfunResourceUtil.findStringByName(mContext, "efunAdjustAppToken"))) {
                    LogUtil.i("Adjust追踪efun注册 ：registration " + uid);
                    EfunAdjustProxy.getInstance().adjustEventTracking(mContext, "registration");
                }
                // The flag is saved only after both reports ran without throwing; if one throws,
                // the flag stays unset and registration is tried again on the next call.
                EfunDatabase.saveSimpleInfo(mContext, "Efun.db", uid, true);
            } else {
                LogUtil.i(uid + "已上报过注册");
            }

            //次日登入
            if (!TextUtils.isEmpty(EfunResourceUtil.findStringByName(mContext, "efunAdjustAppToken"))) {
                // Runs on every call, whether or not registration was already reported.
                EfunAdjustProxy.getInstance().addNextDayLoginEvent(mContext);
            }
            if (!TextUtils.isEmpty(EfunResourceUtil.findStringByName(mContext, "gcm_defaultSenderId"))) {
                //Firebase
                EfunFirebaseManager manager = new EfunFirebaseManager();
                manager.efunLogin(mContext, uid, EfunResConfiguration.getAppPlatform(mContext));
            }
        } catch (Exception e) {
            // Failures are only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }
}
