/*
 * Sends game tracking events to up to six analytics and ad channels, chosen by bit flags on each
 * entity and by per-app config checks. roleEvent builds a role login or logout entity from the
 * shared data center and passes it to trackEvent. trackEvent fans the event out to AppsFlyer,
 * Facebook, Firebase, MadAds, Adjust and a market-specific HTTP upload. The static
 * sLastReportEvent links the two methods: roleEvent sets it after each role report, and trackEvent
 * drops any event with the same name.
 */
package com.talnora.interfaces.feature.track.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.ads.performad.PerforMadUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.EfunGoogleProxy;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.interfaces.util.EfunDataTransferUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.facebook.efun.EfunFacebookProxy;

import java.util.Arrays;
import java.util.List;

/**
 * 事件统计类
 */
public class EfunEventMgr {
    /**
     * Last role event name sent by roleEvent, null until the first one; trackEvent checks every
     * incoming event against it.
     */
    private static String sLastReportEvent = null;

    /**
     * 角色上报数据
     * @param act
     * @param isLogin
     */
	public static void roleEvent(Activity act,boolean isLogin){
		String event = null;
		if(isLogin){
			event = "loginRole";
		}else{
			event = "logoutRole";
		}
		//判断是否是重复事件
		if(sLastReportEvent == null || !event.equals(sLastReportEvent)){
			EfunDataCenter center = EfunDataCenter.getInstance();
			//这里需要判断用户id是否存在，不存在的话不进行数据上报
			if(center.getUserId() == null || center.getRoleId() == null){
				return;
			}
			
	        // 上报到所有渠道
	        EfunTrackingEventEntity entity = new EfunTrackingEventEntity.TrackingEventBuilder(event)
	        .setTrackingChannel(126)
	        .setUserId(center.getUserId())
	        .setRoleInfo(center.getRoleId(), center.getRoleName(), center.getRoleLevel())
	        .setServerInfo(center.getServerCode(), center.getServerName())
	        .build();
			// Called before sLastReportEvent is updated, so trackEvent's own duplicate check
			// compares against the previous role event, not this one.
			EfunEventMgr.trackEvent(act, entity);
			sLastReportEvent = event;
		}
		
		// Also runs when a repeated logout was skipped above and not re-sent.
		if(event.equals("logoutRole")){
			//清楚缓存数据
			EfunDataCenter.getInstance().clearRoleInfo();
		}
	}

	 // role事件
    private final static List<String> ROLE_EVENT_LIST = Arrays.asList("loginRole","logoutRole","upgradeRole");
    // newRole事件
    private final static List<String> NEW_ROLE_EVENT_LIST = Arrays.asList("createdRole","finishguide");
	
	/**
	 * 事件上报
	 * @param activity
	 * @param entity
	 */
	public static void trackEvent(Activity activity,EfunTrackingEventEntity entity){
        int trackingChannel = entity.getTrackingChannel();
        Bundle bundle = entity.getBundle();
        // A missing bundle becomes an empty one; the Facebook branch writes its parameters into
        // this same bundle.
        if(bundle==null){
            bundle = new Bundle();
        }
        EfunLogUtil.logD("efunTrackingEvent:" + entity.getEvent());
        // Applies to all events: after loginRole is reported, any further loginRole entity sent
        // here is dropped until another role event is reported.
        if(entity.getEvent().equals(sLastReportEvent)){
            EfunLogUtil.logE(EfunEventMgr.class.getSimpleName(), "\u53d1\u73b0\u91cd\u590d\u4e0a\u62a5\u4e8b\u4ef6---eventName==>" + entity.getEvent());
            return;
        }
    	//判断channel类型，做具体的事件上报
        //1、首先是appsflyer的上报
        if((trackingChannel & 8) == 8  && EfunConfigUtil.isAppsflyer(activity)){
            EfunAF.getInstance().addGameTrackingEvent(activity, entity.getEvent(), EfunDataTransferUtil.getMapFromBundle(bundle));
        }
        //2、facebook事件的上报
        if((trackingChannel & 4) == 4){
        	//facebook事件上报
			trackFacebookEvent(activity, entity, bundle);
        }
        //3、firebase事件的上报
        if((trackingChannel & 2) == 2 && EfunConfigUtil.isFirebase(activity)){
            EfunLogUtil.logD("=============firebase\u4e8b\u4ef6\u7edf\u8ba1=================");
            // Firebase receives the same bundle, including any fb_ keys the Facebook branch added
            // to it.
            EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(activity, entity.getEvent(), bundle);
        }
        //4、madAds事件的上报
        if((trackingChannel & 0x20) == 32 && EfunConfigUtil.isMadAds(activity)){
        	PerforMadUtil.getInstance().trackEvent(activity, "user", entity.getEvent());
        }
        // 5.adjust
        if ((trackingChannel & 0x10) == 16 && EfunConfigUtil.isAdjust(activity)) {
        	EfunAdjustProxy.getInstance().adjustEventTracking(activity, entity.getEvent());
		}

        //6、指定市场广告上报
        if((trackingChannel & 0x40) == 64){
            if(EfunConfigUtil.getMarketCodeConfig(activity).equals("KR") || EfunConfigUtil.getMarketCodeConfig(activity).equals("AE")){
                EfunLogUtil.logI("efuntracking --> " + entity.toString());
                String actionParent = "role";
                // "createdRole" and "finishguide" map to "newRole"; every other event maps to
                // "role".
                if(ROLE_EVENT_LIST.contains(entity.getEvent())){
                    actionParent = "role";
                }else if(NEW_ROLE_EVENT_LIST.contains(entity.getEvent())){
                    actionParent = "newRole";
                }else{
                    actionParent = "role";
                }
                EfunEventUploadUtil.efunUploadAds(activity, actionParent,entity.getEvent(),entity.getUserId(), entity.getServerCode(), entity.getRoleId(), entity.getRoleName(), entity.getRoleLevel());
            }
        }
    }

	/**
     * 事件上报（facebook）
     * @param activity
     * @param entity
     * @param params
     */
    private static void trackFacebookEvent(Activity activity, EfunTrackingEventEntity entity, Bundle params){
    	// Nothing is sent when the Facebook config check fails or the event name is empty.
    	if(!EfunConfigUtil.isFbEvent(activity)){
			return;
		}
        String event = entity.getEvent();
		if(TextUtils.isEmpty(event)){
            return ;
        }
		// Matched with contains, so any name holding "finishguide" becomes the tutorial-completion
		// event with the role id as content id.
		if(event.contains("finishguide")){
			params.putString("fb_content_id", entity.getRoleId());
			params.putInt("fb_success", 1);
			event = "fb_mobile_tutorial_completion";
			EfunFacebookProxy.trackingEvent(activity, event, params);
		}else if(event.contains("unlocked")){
			// Plain "unlocked" is sent as is; "unlocked_boss" sends the achievement event with
			// description "boss", and nothing is sent when no text follows an underscore.
			if(event.equals("unlocked")){
				EfunFacebookProxy.trackingEvent(activity, event, params);
			}else{
				String des = subString(event);
				Log.d("efun", "unlocked description:" +  des);
				if(!TextUtils.isEmpty(des)){
					params.putString("fb_description", des);
					event = "fb_mobile_achievement_unlocked";
					EfunFacebookProxy.trackingEvent(activity, event, params);
				}
			}
		}else if(event.contains("upgradeRole")){
			String level;
			// "upgradeRole" uses the entity's level and "upgradeRole_30" uses "30"; an empty level
			// sends nothing.
			if(event.equals("upgradeRole")){
				level = entity.getRoleLevel();
			}else{
				level = subString(event);
			}
			Log.d("efun", "upgrade role level:" + level);
			if(!TextUtils.isEmpty(level)){
				params.putString("fb_level", level);
				event = "fb_mobile_level_achieved";
				EfunFacebookProxy.trackingEvent(activity, event, params);				
			}
		}else if(event.equals("rate")){
			params.putString("fb_content_type", "rate1");
			params.putString("fb_content_id", entity.getRoleId());
			params.putInt("fb_max_rating_value", 5);
			event = "fb_mobile_rate";
			EfunFacebookProxy.trackingEvent(activity, event, 5.0, params);	
		}else{
			EfunFacebookProxy.trackingEvent(activity, event, params);
		}
    }
    /**
     * Returns the text after the first underscore, or "" if there is none; "a_b_c" gives "b_c".
     */
    private static String subString(String text){
    	String reuslt = "";
    	try{
        	int index = text.indexOf("_");
            if(index>=0){
            	reuslt = text.substring(index + 1, text.length());
            }
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    	return reuslt;
    }

}
