/*
 * Wraps Google Play services and Firebase behind static helpers: advertising-id lookup, a services
 * check with its error dialog, a share intent builder, FCM topic subscription with a locally saved
 * status, and two analytics wrappers. The nested helpers keep their own static state. The
 * Analytics tracker and the FirebaseAnalytics instance are cached in static fields and reused by
 * every later event call. The FCM helper writes a per-topic status to EfunDatabase before each
 * subscribe or unsubscribe request. share runs its own services check and returns early when
 * services are missing, so callers need not check first.
 */
package com.talnora.google;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.ApkUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.google.utils.EfunFileProviderHelper;
import com.talnora.google.utils.GoogleAdUtil;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.plus.PlusShare;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

public class EfunGoogleProxy {

   private static final String TAG = "EfunGoogleProxy";
    private static final String VERSION_DESCRIPTION = "解耦推送包，添加订阅和取消订阅接口";

    /**
     * Passed as the request code to getErrorDialog, so the result of the resolution screen the
     * dialog opens arrives in the caller's onActivityResult under this code.
     */
    public static final int GOOGLE_SERVICES_ERROR_CODE = 21;
    /**
     * Request code for the share intent; the caller matches on it in onActivityResult.
     */
    public static final int GOOGLE_SHARE_CODE = 9002;

    // 获取adid
    public static String getAdvertisingId(Context mContext) {
        return GoogleAdUtil.getAdvertisingId(mContext);
    }

    // 是否安装了谷歌服务库
    public static int isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }

    // 显示安装谷歌服务库提示对话,传入acitivit.this
    public static boolean showGoogleServicesErrorDialog(Activity activity) {
        // The check uses the application context, but the dialog below needs the Activity itself
        // to attach a window.
        int googleServicesCode = isGooglePlayServicesAvailable(activity.getApplicationContext());
        boolean hasGooglePlayServices;
        if (googleServicesCode != ConnectionResult.SUCCESS) {
            // 弹出错误提示框
            Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, googleServicesCode, GOOGLE_SERVICES_ERROR_CODE);
            // getErrorDialog can return null when the code has no user-facing resolution; the
            // method then shows nothing but still returns false.
            if (errorDialog != null) {
                errorDialog.show();
            }
            hasGooglePlayServices = false;
        } else {
            hasGooglePlayServices = true;
        }
        return hasGooglePlayServices;
    }

    /**
     * 一次分享queue，只能传一种类型
     *
     * @param TextContent 文字内容
     * @param uri         要分享的链接
     * @param path        要分享的图片路径
     */
    public static void share(Activity activity, String TextContent, String uri, String path) {
        GoogleApiAvailability gApi = GoogleApiAvailability.getInstance();
        int intResult = gApi.isGooglePlayServicesAvailable(activity);

        if (intResult != ConnectionResult.SUCCESS) {
            // On failure a dialog fragment is shown with request code 0 and no share intent is
            // started.
            gApi.showErrorDialogFragment(activity, intResult, 0);
            return;
        }
        PlusShare.Builder builder = new PlusShare.Builder(activity);
        if (!TextUtils.isEmpty(path) && ApkUtil.isInstallApp(activity, "com.google.android.apps.plus")
                && PermissionUtil.hasSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Uri myUri = EfunFileProviderHelper.getContentUri(activity, path);
            builder.addStream(myUri).setType("image/*");
            // This branch sets no content URL, so any link is appended to the text after a space.
            builder.setText(!TextUtils.isEmpty(uri) ? TextContent + " " + uri : TextContent);
        } else if (!TextUtils.isEmpty(uri)) {
            builder.setContentUrl(Uri.parse(uri)).setText(TextContent).setType("text/plain");
        } else {
            builder.setText(TextContent).setType("text/plain");
        }

        Intent shareIntent = builder.getIntent();
        activity.startActivityForResult(shareIntent, GOOGLE_SHARE_CODE);
    }


    /**
     * Topic subscription helper; it records CODE_SUBSCRIBE (1) after a subscribe request and
     * CODE_UNSUBSCRIBE (-1) after an unsubscribe request, while CODE_INIT is never written here.
     */
    public static class EfunFcmHelper {

        public static final int CODE_INIT = 0;
        public static final int CODE_SUBSCRIBE = 1;
        public static final int CODE_UNSUBSCRIBE = -1;

        /**
         * Prefix of the stored key; topic "abc" is stored under "EFUN_FCM_ISUNSUBSCRIBE_abc".
         */
        private static final String ISUNSUBSCRIBE = "EFUN_FCM_ISUNSUBSCRIBE";

        /**
         * 订阅自己的项目,FCM会以 gamecode 为主题加入订阅
         *
         */
        public static void subscribeToTopic(Context context) {
            String gameCode = EfunResConfiguration.getGameCode(context);
            // With no game code the call only logs; no status is saved and Firebase is not
            // contacted.
            if(TextUtils.isEmpty(gameCode)){
                EfunLogUtil.logI(TAG,"没有查找到GameCode，FCM订阅GameCode主题失败");
            }else{
                subscribeToTopic(context, gameCode);
            }
        }

        public static void subscribeToTopic(Context context, String topic) {
            if(TextUtils.isEmpty(topic)){
                EfunLogUtil.logE(TAG,"订阅的主题为空，请检查");
            }else{
                EfunLogUtil.logI(TAG,"订阅的主题为: " + topic);
                // The status is saved before the Firebase request and the returned task is not
                // observed, so the stored value reflects the request made, not whether Firebase
                // completed it.
                saveSubscribeStatus(context,topic,true);
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
            }

        }

        /**
         * 取消订阅自己的项目,FCM会取消以 gamecode 为主题的订阅
         *
         */
        public static void unsubscribeToTopic(Context context) {
            String gameCode = EfunResConfiguration.getGameCode(context);
            if(TextUtils.isEmpty(gameCode)){
                EfunLogUtil.logI(TAG,"没有查找到GameCode，FCM取消订阅GameCode主题失败");
            }else{
                unsubscribeToTopic(context, gameCode);
            }
        }

        public static void unsubscribeToTopic(Context context,String topic) {
            if(TextUtils.isEmpty(topic)){
                EfunLogUtil.logE(TAG,"取消订阅的主题为空，请检查");
            }else{
                EfunLogUtil.logI(TAG,"取消订阅的主题为: " + topic);
                // Same order as subscribing: local status first, then the Firebase request.
                saveSubscribeStatus(context,topic,false);
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            }
        }

        public static int getSubscribeStatus(Context context, String topic) {
            // An empty topic falls back to the game code, so this reads the same key that the
            // no-topic subscribe and unsubscribe overloads write.
            if(TextUtils.isEmpty(topic)){
                EfunLogUtil.logI(TAG,"topic为空，使用gamecode");
                topic = EfunResConfiguration.getGameCode(context);
            }
            EfunLogUtil.logI(TAG,"topic为 ： " + topic);
            String saveName = ISUNSUBSCRIBE  + "_" + topic;
            return EfunDatabase.getSimpleInteger(context, "Efun.db", saveName);
        }

        public static void saveSubscribeStatus(Context context,String topic, boolean isSubscribe) {
            // No empty-topic check here; the subscribe and unsubscribe methods only reach it with
            // a non-empty topic.
            String saveName = ISUNSUBSCRIBE  + "_" + topic;
            EfunDatabase.saveSimpleInteger(context, "Efun.db", saveName, isSubscribe ? CODE_SUBSCRIBE : CODE_UNSUBSCRIBE);
        }

    }



    /**
     * 通过谷歌分析统计  定制
     */
    public static class EfunGoogleAnalytics {

        /**
         * Shared by all callers; trackEvent drops events silently until initDefaultTracker has
         * created it.
         */
        private static Tracker mTracker;

        /**
         * Synchronized so concurrent first calls create one tracker. Once set, later calls ignore
         * id and return the existing tracker. A null or empty id leaves it null and returns null,
         * so a later call with a valid id can still create it.
         */
        public synchronized static Tracker initDefaultTracker(Context context, String id) {

            if (mTracker == null) {
                // Obtain the shared Tracker instance
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
                // Google Analytics identify the account
                if (id != null && !"".equals(id)) {
                    mTracker = analytics.newTracker(id);
                }
            }
            return mTracker;
        }

        public static void stopSession() {
        }

        // example :
        // EfunGoogleAnalytics.trackEvent("SDK-lg", "SDK-lg-uu", "SDK-lg-uu-"
        // + lg_users.size());
        public static void trackEvent(String category, String action, String label) {
            if (null != mTracker)
                mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
                        .setLabel(label).build());
        }

    }


    /**
     * 通过谷歌分析统计  默认 手动调用，不用设置ID
     *
     */

    public static class EfunFirebaseAnalytics {

        /**
         * Cached instance; both logEvent overloads create it lazily, so calling getInstance first
         * is optional.
         */
        private static FirebaseAnalytics mFirebaseAnalytics;

        /**
         * 初始化 FirebaseAnalytics 实例
         *
         */

        public static void getInstance(Context context) {
            // Despite its name it returns nothing; it only fills the cached field.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }

        /**
         * 根据key值 无附加信息统计事件
         *
         * @param context 上下文
         * @param key     event key值
         */
        public static void logEvent(Context context, String key) {

            if (mFirebaseAnalytics == null) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            }
            // An empty bundle logs the event with no parameters.
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent(key, bundle);
        }

        /**
         * 根据key值 根据附加信息，统计事件
         *
         * @param context 上下文
         * @param key     event key值
         * @param bundle  附加信息内容
         */
        public static void logEvent(Context context, String key, Bundle bundle) {

            if (mFirebaseAnalytics == null) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            }
            mFirebaseAnalytics.logEvent(key, bundle);
        }
    }


}
