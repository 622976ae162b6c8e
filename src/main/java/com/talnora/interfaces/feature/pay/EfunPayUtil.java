/*
 * Static helpers that read on/off switches from string resources and forward purchase events to
 * Facebook, AppsFlyer, Adjust and PerforMadUtil. Each tracking call checks its switch first and
 * does nothing when it is off. The class also holds the event names and the index layout of a pay
 * config array.
 */
package com.talnora.interfaces.feature.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.ads.performad.PerforMadUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.ads.EfunAdsEntrance;

public class EfunPayUtil {
    
    public static final String EVENT_NAME_INITIALED_CHECKOUT 	= "initiated_checkout"; 
    
    public static final String EVENT_NAME_FINISH_PURCHASE 		= "finish_purchase"; 
    
    public static final String KEY_EFUN_PAY_DIALOG 				= "isShowPayDialog";
    
    public static final String KEY_EFUN_INDUCE_PAY            = "efun_induce_pay";
    
    /**是否诱导支付*/
    public static boolean isInducePay(Context cxt) {
        // The value is trimmed and upper-cased, so " y " enables it; the resource lookup must not
        // return null.
        String induceStr = EfunResourceUtil.findStringByName(cxt, KEY_EFUN_INDUCE_PAY).trim().toUpperCase();
        return "Y".equals(induceStr);
    }
    
    /**是否弹出充值和实际支付对比的dialog*/
    public static boolean isShowPayDialog(Context cxt){
    	String isShow = EfunResourceUtil.findStringByName(cxt,KEY_EFUN_PAY_DIALOG).trim().toUpperCase();
    	// This switch needs "YES", unlike the others, which need "Y".
    	return "YES".equals(isShow);
    }
    
    public static final String KEY_EFUN_FB_PURCHASE_TRACK  = "efunFbPurchase";
    /**是否开启Facebook购买监测*/
    public static boolean isFBPurchaseTrack(Context cxt) {
        String fbOpenStr = EfunResourceUtil.findStringByName(cxt, KEY_EFUN_FB_PURCHASE_TRACK).trim().toUpperCase();
        return "Y".equals(fbOpenStr);
    }
    
    public static void facebookPurchaseTrack(Context cxt, String skuId, String fbCurrency) {
        if (isFBPurchaseTrack(cxt)) {
            EfunAdsEntrance.getInstance(cxt).efunFbLogPurchase(cxt, skuId,
                    fbCurrency);
        }
    }
    
    public static void efunFbLogInitiatedCheckoutEvent(Context cxt,
            String productIdentifier, String priceString) {
        if (isFBPurchaseTrack(cxt)) {
            // Price defaults to 0: an empty or unparsable string logs the event with 0, and "4.99"
            // logs 4.99.
            double price = 0d;
            if (!TextUtils.isEmpty(priceString)) {
                try {
                    price = Double.valueOf(priceString);
                } catch (NumberFormatException e) {
                }
            }
            EfunAdsEntrance.getInstance(cxt).efunFbLogInitiatedCheckoutEvent(
                    cxt, productIdentifier, price);
        }
    }
    
    /**是否开启appsflyer购买监测*/
    public static final String KEY_EFUN_AF_PURCHASE_TRACK  = "efunAppsflyerPurchase";
    
    public static boolean isAFPurchaseTrack(Context cxt){
        String fbOpenStr = EfunResourceUtil.findStringByName(cxt,
            KEY_EFUN_AF_PURCHASE_TRACK).trim().toUpperCase();
        return "Y".equals(fbOpenStr);
    }
    
    public static void appsflyerPurchaseTrack(Context cxt, String orderId, String currency){
        if( isAFPurchaseTrack(cxt) ){
            EfunAF.getInstance().sendPurchaseEvent(cxt, orderId, currency);
        }
    }
    
    public static void adjustPurchaseTrack(Context ctx, String stringPrice) {
        if(EfunConfigUtil.isAdjust(ctx) && !TextUtils.isEmpty(stringPrice)){
            // Sends a revenue event named finish_purchase with the raw price string; an empty
            // price skips it.
            EfunAdjustProxy.getInstance().adjustRevenueTracking(ctx, EVENT_NAME_FINISH_PURCHASE, stringPrice , null);
        }
    }
    
    public static void adjustInitialedCheckoutEvent(Context cxt) {
        if (EfunConfigUtil.isAdjust(cxt)) {
            // Sends the initiated_checkout event with no price attached.
            EfunAdjustProxy.getInstance()
                    .adjustEventTracking(cxt, EVENT_NAME_INITIALED_CHECKOUT);
        }
    }
    
    public static void madhousePurchaseTrack(Context ctx, String productID, String stringPrice) {
        if(EfunConfigUtil.isMadAds(ctx) && !TextUtils.isEmpty(productID) && !TextUtils.isEmpty(stringPrice)){
            // ctx must be an Activity for the cast, and the price must parse as a double; "4,99"
            // would throw NumberFormatException here, since nothing catches it.
            PerforMadUtil.getInstance().paymentEvent((Activity)ctx, "user", productID, Double.parseDouble(stringPrice) );
        }
    }
    
    //支付配置数组中各项的下标及数组长度
    public static final int INDEX_PAY_STONE = 1;
    /**
     * Layout of a pay config array: money at 0, stone at 1, picture resource id at 2, so the KR
     * array length is 3.
     */
    public static final int INDEX_PAY_MONEY = 0;
    public static final int INDEX_PIC_RES_ID = 2;
    public static final int PAY_CONFIG_ARRAY_LENGTH_KR  = 3;
    
}
