/*
 * Lazily created shared entry point for ad and analytics hooks. Most lifecycle hooks only write a
 * debug log, while efunS2SRunEvery hands the context to the AppsFlyer and Facebook helpers in
 * AdvertUtil. Three methods record Facebook App Events (purchase, initiated checkout and completed
 * registration). Each of them builds a Bundle of event parameters, then logs at once if
 * FacebookSdk is already initialized. Otherwise it initializes the SDK with the application
 * context and logs from the init callback, so the event may be recorded later than the call.
 */
package com.talnora.os.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.tc.ads.AdvertUtil;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

/**
 * @ClassName EfunAdsEntrance
 * @Description 广告入口类
 */
public class EfunAdsEntrance {

    /**
     * 指明订单所包含内容的类型
     */
    public static final String DEFAULT_CONTENT_TYPE = "product";
    /**
     * 指明金额对应的币种类型
     */
    public static final String DEFAULT_CURRENCY = "USD";

    /**
     * Holds the one shared instance. It is created on the first getInstance call and reused after
     * that.
     */
    private static EfunAdsEntrance efunAdsEntrance;


    /**
     * The first call creates the instance, and every later call returns that same object whatever
     * context is passed.
     */
    public static EfunAdsEntrance getInstance(Context context) {
        if (efunAdsEntrance == null) {
            efunAdsEntrance = new EfunAdsEntrance();
        }
        return efunAdsEntrance;

    }

    /**
     * @param context
     * @param intent
     * @Title: efunGAonReceive
     * @return: void
     */

    public void efunGAonReceive(Context context, Intent intent) {
        EfunLogUtil.logD("ads", "efunGAonReceive");
    }



    /**
     * Runs the AppsFlyer helper first and the Facebook helper second on every call.
     */
    public void efunS2SRunEvery(Context context) {
        EfunLogUtil.logD("ads", "efunS2SRunEvery");
        AdvertUtil.AdsAppflyer.appFlyer(context);
        AdvertUtil.AdsFacebook.facebook(context);
    }

    /**
     * @param context
     * @Title: efunS2SonDestroy
     * @return: void
     */

    public void efunS2SonDestroy(Context context) {
        EfunLogUtil.logD("ads", "efunS2SonDestroy");
    }

    /**
     * @param context
     * @param intent
     * @Title: efunS22onStopServic
     * @return: void
     */

    public void efunS22onStopServic(Context context, Intent intent) {
        Log.e("ads", "efunS22onStopServic");
        EfunLogUtil.logD("ads", "efunGAonReceive");
    }

    /**
     * @param context
     * @param intent
     * @Title: efunOnlyOnceForADS
     * @return: void
     */

    public void efunOnlyOnceForADS(Context context, Intent intent, int loopCount) {
        EfunLogUtil.logD("ads", "efunOnlyOnceForADS");
    }

    /**
     * @param context
     * @Title: efunS2SResultRunOnlyOne
     * @return: void
     */

    public void efunS2SResultRunOnlyOne(Context context) {
        EfunLogUtil.logD("ads", "efunS2SResultRunOnlyOne");
    }

    public void efunFbLogPurchase(Context context, final String productID, final String price) {
        EfunLogUtil.logD("productID:" + productID + " ===price:" + price);
        // Returns without recording anything if the context is null or if the product id or price
        // is null or "". TextUtils.isEmpty treats both of those as empty.
        if( null == context || TextUtils.isEmpty(productID) || TextUtils.isEmpty(price)){ return; }
        //统计支付信息
        Bundle parameters = new Bundle();
        // Here the item count is stored as the string "1", while the checkout event stores it as
        // an int.
        parameters.putString(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, "1");
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, DEFAULT_CURRENCY);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, DEFAULT_CONTENT_TYPE);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productID);

        // If the SDK is ready, the purchase is logged now. Otherwise it is logged inside the
        // callback below, after initialization completes.
        if ( FacebookSdk.isInitialized()) {
            EfunLogUtil.logD("FacebookSdk.isInitialized()");
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            // The price string is parsed with Double.valueOf, so "4.99" is logged as the value
            // 4.99. A price that is not a number throws NumberFormatException out of this method.
            logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, Double.valueOf(price), parameters);
        } else {
            EfunLogUtil.logD("new FacebookSdk.isInitialized()");
            // The SDK is initialized with the application context, but the logger in the callback
            // is built from the caller's context.
            FacebookSdk.sdkInitialize(context.getApplicationContext(), new FacebookSdk.InitializeCallback() {
                @Override
                public void onInitialized() {
                    // Builds the same purchase event as the initialized branch, using the
                    // parameters captured above.
                    AppEventsLogger logger = AppEventsLogger.newLogger(context);
                    logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, Double.valueOf(price), parameters);

                }
            });
        }

    }

    /**
     * 支付点击事件的记录,Fb的数据记录
     *
     * @param cxt
     * @param productId
     * @param totalPrice
     */
    public void efunFbLogInitiatedCheckoutEvent(final Context cxt, final String productId, final double totalPrice) {

        final Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productId);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, DEFAULT_CONTENT_TYPE);
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
        // The flag is 1 only for a positive total. For example, 2.5 gives 1, while 0.0 or a
        // negative total gives 0.
        params.putInt(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, (totalPrice > 0 ? 1 : 0));
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, DEFAULT_CURRENCY);
        if (FacebookSdk.isInitialized()) {
            EfunLogUtil.logD("FacebookSdk.isInitialized()");
            AppEventsLogger logger = AppEventsLogger.newLogger(cxt);
            // totalPrice is passed as the event's value to sum, alongside the parameter bundle.
            logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, totalPrice, params);
        } else {
            EfunLogUtil.logD("new FacebookSdk.isInitialized()");
            FacebookSdk.sdkInitialize(cxt.getApplicationContext(), new FacebookSdk.InitializeCallback() {
                @Override
                public void onInitialized() {
                    AppEventsLogger logger = AppEventsLogger.newLogger(cxt);
                    logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, totalPrice, params);
                }
            });
        }

    }

    /**
     * 注册事件的记录,Fb的数据记录
     *
     * @param cxt
     * @param registrationMethod
     */
    public void efunFbLogRegistrationEvent(final Context cxt, final String registrationMethod) {
        final Bundle params = new Bundle();
        // The registration method is stored exactly as given, including null, because this method
        // has no empty check.
        params.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, registrationMethod);
        if (FacebookSdk.isInitialized()) {
            EfunLogUtil.logD("FacebookSdk.isInitialized()");
            AppEventsLogger logger = AppEventsLogger.newLogger(cxt);
            // A registration event carries no numeric value, only the parameter bundle.
            logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);
        } else {
            EfunLogUtil.logD("new FacebookSdk.isInitialized()");
            FacebookSdk.sdkInitialize(cxt.getApplicationContext(), new FacebookSdk.InitializeCallback() {
                @Override
                public void onInitialized() {
                    AppEventsLogger logger = AppEventsLogger.newLogger(cxt);
                    logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);
                }
            });
        }
    }


}
