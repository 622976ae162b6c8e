/*
 * Wraps the Adjust SDK behind one shared instance. It starts Adjust with an optional signing
 * secret and default tracker, then hooks Firebase push tokens into it. Callers report events by
 * name; each name is lower-cased and mapped to an Adjust event token through a per-game JSON
 * asset. It also sends a one-time next-day login event whose state lives in EAdustUtil. The host
 * forwards its resume and pause calls through onResume and onPause.
 */
package com.talnora.ads.adjust;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.talnora.ads.adjust.util.EfunAssetsMgr;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunTestConfig;
import com.talnora.google.tokenmanager.EfunFireTokenCallback;
import com.talnora.google.tokenmanager.EfunFirebaseFlushManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 功能描述 : Adjust上报工具类（单例）
 */
public class EfunAdjustProxy {


    /**
     * The single shared instance, created lazily by getInstance and reused on every later call.
     */
    private static EfunAdjustProxy efunAdjustProxy;
    private static String TAG = "efun";
    private static String ADS_KEY = "adjust";
    private static String EVENT_NAME_NEXT_DAY_LOGIN = "next_day_login";

    private EfunAdjustProxy() {}

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static EfunAdjustProxy getInstance() {
        if (efunAdjustProxy == null)
            efunAdjustProxy = new EfunAdjustProxy();
        return efunAdjustProxy;
    }

    /**
     * 初始化Adjust
     * @param context
     */
    public void initAdjust(Context context) {
        // Delegates with sandbox off, so this overload always reports to the production
        // environment.
        this.initAdjust(context, false);
    }

    /**
     * 初始化Adjust
     * @param context
     * @param isSanbox
     */
    public void initAdjust(Context context, boolean isSanbox) {
        // Without the efunAdjustAppToken resource the method returns early, so neither the SDK
        // start nor the push-token hookup happens.
        String appToken = EfunResourceUtil.findStringByName(context, "efunAdjustAppToken");
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        if(isSanbox){
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        }

        if (TextUtils.isEmpty(appToken)){
            return;
        }
        EfunLogUtil.logD("appToken:" + appToken + "==environment:" + environment);
        // The listeners below only log each tracking success or failure under the Adjust log tag.
        final AdjustConfig config = new AdjustConfig(context, appToken, environment);

        //成功事件回调
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                Log.d("Adjust", eventSuccessResponseData.toString());
            }
        });
        //失败事件回调
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                Log.d("Adjust", eventFailureResponseData.toString());
            }
        });

        config.setLogLevel(LogLevel.VERBOSE);
        //签名防作弊功能
        String secretId = EfunResourceUtil.findStringByName(context, "efunAdjustSignSecretId");
        String info1 = EfunResourceUtil.findStringByName(context, "efunAdjustSignInfo1");
        String info2 = EfunResourceUtil.findStringByName(context, "efunAdjustSignInfo2");
        String info3 = EfunResourceUtil.findStringByName(context, "efunAdjustSignInfo3");
        String info4 = EfunResourceUtil.findStringByName(context, "efunAdjustSignInfo4");
        // The signing secret is applied only when all five resources are non-empty; if any is
        // missing, an error is logged and startup continues without signing.
        if (TextUtils.isEmpty(secretId) || TextUtils.isEmpty(info1) || TextUtils.isEmpty(info2)
                || TextUtils.isEmpty(info3) || TextUtils.isEmpty(info4)) {
            Log.e(TAG, "initAdjust 未配置Adjust签名验证防作弊功能参数");
        }else {
            try {
                EfunLogUtil.logD("initAdjust 已配置Adjust签名验证防作弊功能参数");
                // All five arguments are parsed before the call, so one bad value throws first,
                // setAppSecret is skipped entirely, and startup goes on unsigned.
                config.setAppSecret(Long.parseLong(secretId), Long.parseLong(info1),
                        Long.parseLong(info2), Long.parseLong(info3), Long.parseLong(info4));
            } catch (Exception e) {
                Log.e(TAG, "initAdjust 所配置的Adjust签名验证防作弊功能参数数据类型错误");
                e.printStackTrace();
            }
        }

        //配置了默认tracker时设置
        String trackerToken = EfunResourceUtil.findStringByName(context, "efunAdjustTrackerToken");
        // A default tracker is set only when the efunAdjustTrackerToken resource is non-empty.
        if(!TextUtils.isEmpty(trackerToken)){
            config.setDefaultTracker(trackerToken);
        }

        // The push-token callback is registered after the SDK has been started with this config.
        Adjust.onCreate(config);
        initPushToken(context);
    }

    /**
     * 根据eventToken进行事件上报
     * @param eventToken
     */
    private void adjustEventTracking(String eventToken){
        // For an empty token, an error log is the only reaction; the event is still built and
        // passed to Adjust.
        if (TextUtils.isEmpty(eventToken))
            EfunLogUtil.logE("Missing Event Token");

        EfunLogUtil.logD("eventToken:" + eventToken);

        AdjustEvent event = new AdjustEvent(eventToken);
        Adjust.trackEvent(event);

    }

    /**
     * 根据eventName进行事件上报
     * @param ctx
     * @param eventName
     */
    public void adjustEventTracking(Context ctx, String eventName){
        // Names are lower-cased with the English locale before lookup, so "Purchase" and
        // "purchase" resolve to the same entry. The asset mapping is fetched through
        // parseJsonToMap on every call.
        Map<String, String> map = parseJsonToMap(ctx);
        String eventToken = map.get(eventName.toLowerCase(Locale.ENGLISH));
        adjustEventTracking(eventToken);
    }

    /**
     * 根据eventName进行事件上报
     * @param ctx
     * @param eventName
     * @param params
     */
    public void adjustEventTrackingWithParams(Context ctx, String eventName, HashMap<String, String> params){
        Map<String, String> map = parseJsonToMap(ctx);
        String eventToken = map.get(eventName.toLowerCase(Locale.ENGLISH));
        if (TextUtils.isEmpty(eventToken))
            EfunLogUtil.logE("Missing Event Token");
        EfunLogUtil.logD("eventToken:" + eventToken);
        AdjustEvent event = new AdjustEvent(eventToken);

        // Every entry in params becomes an Adjust callback parameter on the event, so params must
        // not be null.
        for (Map.Entry<String, String> param : params.entrySet()){
            event.addCallbackParameter(param.getKey(), param.getValue());
            EfunLogUtil.logD("key = " + param.getKey() + ",value = " + param.getValue());
        }
        Adjust.trackEvent(event);

    }

    /**
     * 根据eventToken上报收益
     * @param eventToken
     * @param price  交易的价格
     * @param currency   交易的货币的种类
     */
    private void adjustRevenueTracking(String eventToken, String price, String currency) {
        if (TextUtils.isEmpty(eventToken))
            EfunLogUtil.logE("Missing Event Token");
        // If the price is empty, nothing is sent. An empty currency defaults to USD, so price
        // "9.99" reports 9.99 USD. A non-numeric price such as "abc" is caught and also sends
        // nothing.
        if (TextUtils.isEmpty(price)){
            EfunLogUtil.logD("Price Is Empty");
        }else {
            EfunLogUtil.logD("eventToken:" + eventToken);
            if(TextUtils.isEmpty(currency)){
                currency = "USD";
            }
            try{
                double priceDouble = Double.parseDouble(price);
                AdjustEvent event = new AdjustEvent(eventToken);
                event.setRevenue(priceDouble, currency);
                Adjust.trackEvent(event);
            }catch (NumberFormatException e){
                EfunLogUtil.logD("Price字符串传入错误，不是一个浮点数");
            }
        }
    }

    /**
     * 根据eventName上报收益
     * @param ctx
     * @param eventName
     * @param price
     * @param currency
     */
    public void adjustRevenueTracking(Context ctx, String eventName, String price, String currency) {
        Map<String, String> map = parseJsonToMap(ctx);
        // The name is lower-cased the same way as for plain events, then the call goes to the
        // token-based revenue method.
        String eventToken = map.get(eventName.toLowerCase(Locale.ENGLISH));
        adjustRevenueTracking(eventToken, price, currency);
    }

    /**
     * 根据eventToken添加次日登录事件
     * @param context
     */
    public void addNextDayLoginEvent(Context context, String eventToken){
        if (TextUtils.isEmpty(eventToken))
            EfunLogUtil.logE("Missing Event Token");
        // On the first call with no saved time, the current time is stored. A later call between
        // 24 and 48 hours after that time sends the event and sets the flag. The saved time is
        // never replaced, so a first login at 10:00 followed only by a login 50 hours later ends
        // in the "time not satisfy" branch on every call.
        boolean flag = EAdustUtil.getNextDayLoginState(context);
        if(!flag){//未添加后，再去判断其他条件
            long time = EAdustUtil.getNextDayLoginTime(context);
            // A value of 0 means no first-login time has been saved yet.
            if(time == 0){//第一次存时间
                EAdustUtil.setNextDayLoginTime(context, System.currentTimeMillis());
                EfunLogUtil.logD("addNextDayLoginEvent:first save time success");
            }else{
                EfunLogUtil.logD("addNextDayLoginEvent:time=" + time);
                if(EAdustUtil.isTimeSatisfy(context, time)){//满足时间
                    adjustEventTracking(eventToken);
                    // The flag is set after tracking so that every later call takes the "has been
                    // added" branch.
                    EAdustUtil.setNextDayLoginState(context, true);
                    EfunLogUtil.logD("addNextDayLoginEvent:add success");
                }else{
                    EfunLogUtil.logD("addNextDayLoginEvent:time not satisfy");
                }
            }
        }else{
            EfunLogUtil.logD("addNextDayLoginEvent:has been added");
        }
    }

    /**
     * 根据eventName添加次日登录事件
     * @param context
     */
    public void addNextDayLoginEvent(Context context){
        Map<String, String> map = parseJsonToMap(context);
        // Uses the fixed event name next_day_login to look up the token in the per-game mapping.
        String eventToken = map.get(EVENT_NAME_NEXT_DAY_LOGIN.toLowerCase(Locale.ENGLISH));
        addNextDayLoginEvent(context,eventToken);
    }

    private boolean isDebug() {
        boolean efunTest = EfunTestConfig.isEfunTest();
        EfunLogUtil.logD("efunTest:" + efunTest);
        return efunTest;
    }

    /**
     * onResume
     */
    public void onResume(){
        // Forwards the host's resume to the SDK; onPause below is its counterpart.
        Adjust.onResume();
        EfunLogUtil.logD("Adjust OnResume");
    }

    /**
     * onPause
     */
    public void onPause(){
        Adjust.onPause();
        EfunLogUtil.logD("Adjust OnPause");
    }

    private Map<String, String> parseJsonToMap(Context context){
        String gameCode = EfunResourceUtil.findStringByName(context, "efunGameCode");
        // The file name is built from the game code resource; for example, code "abc" gives
        // "efunad_android_abc.json", and entries are read under the "adjust" key.
        String ADS_EVENT_FILE_NAME = "efunad_android_" + gameCode + ".json";
        return EfunAssetsMgr.parseJsonToMap(context, ADS_KEY, ADS_EVENT_FILE_NAME);
    }

    private void initPushToken(final Context context) {
        try {
            // Registers the callback with EfunFirebaseFlushManager under the name
            // "AdjustPushToken". Both callbacks pass any non-empty token to Adjust.setPushToken.
            // An exception during registration is caught and only logged, so initAdjust still
            // completes.
            EfunFirebaseFlushManager.getInstance().addFirebaseTokenCallback(context, "AdjustPushToken", new EfunFireTokenCallback() {
                @Override
                public void flushToken(Context context, String tokenStr) {
                    if (!TextUtils.isEmpty(tokenStr)){
                        //上传token到adjust
                        Adjust.setPushToken(tokenStr, context);
                        EfunLogUtil.logD("设备Id为： " + tokenStr);
                    }
                }

                @Override
                public void tokenResult(Context context, String tokenStr) {
                    if (!TextUtils.isEmpty(tokenStr)){
                        //上传token到adjust
                        Adjust.setPushToken(tokenStr, context);
                        EfunLogUtil.logD("设备Id为： " + tokenStr);
                    }
                }
            });
        } catch (Exception e) {
            EfunLogUtil.logD("获取PushToken失败");
        }

    }

}
