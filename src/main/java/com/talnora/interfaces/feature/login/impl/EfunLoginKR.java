/*
 * Connects this build's login feature to EfunManager, which each method reaches through
 * EfunManager.init(activity), passing on data from the caller's entity. onCreate registers a
 * KrEventListener as the result listener, loads the thread pool and runs the manager's own
 * onCreate. Logout, whether called directly or picked in the user center, fires the role-end
 * tracking event before it notifies the game. The user center sends bind-phone URLs to a web view
 * and opens the cafe home unless Glink is already showing. The unread check reports red-dot state
 * from three notice values. Several interface methods are left empty here.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.gifts.pay.util.EfunThreadUtils;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.krui.Fragment.login.base.async.JifenGetNoticeState;
import com.talnora.krui.callback.EfunRestarGameCallback;
import com.talnora.krui.callback.EfunUsercenterListener;
import com.talnora.krui.inter.EfunManager;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.listeners.KrEventListener;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunCafeType;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.naver.glink.android.sdk.Glink;

public class EfunLoginKR extends EfunBaseProduct implements IEfunLogin {

    /**
     * Log tag for this class, built from its fully qualified name.
     */
    private static final String tag = EfunLoginKR.class.getName() ;
    
    /**
     * Runs three steps in this order: register the result listener, load the thread pool with the
     * activity, then run the manager's onCreate with a null bundle, so the manager never sees the
     * caller's savedInstanceState.
     */
    @Override 
    public void onCreate(final Activity activity, Bundle savedInstanceState) {
    	//kr 完成后向待处理界面发送消息
        EfunRestarGameCallback.setLoginResults(new KrEventListener()) ;
    	//初始化加载线程池
        EfunThreadUtils.loadThread(activity);
        //初始化manager并走onCreate方法
        EfunManager.init(activity).onCreate(activity, null);
    }
    
    @Override
    public void login(Activity activity, EfunLoginEntity extraParams) {
        // The auto-login flag is read from config on every call, and the result goes to the game's
        // callback taken from the entity. extraParams must not be null, because it is dereferenced
        // without a check.
        EfunManager.init(activity).efunBaseLogin(extraParams.getEfunLoginCallback(), EfunConfigUtil.isAutoLogin(activity));
    }
    
    @Override 
    public void logout(final Activity activity, final EfunLogoutEntity entity) {
    	// The listener fires the role-end event first; the game's callback runs only when the
    	// entity and its callback are both non-null, otherwise logout is only tracked.
    	EfunManager.init(activity).efunLoginOut(activity, new EfunLogoutListener() {
            @Override
            public void afterLogout() {
            	//添加结束屏幕角色事件
                EfunEventMgr.roleEvent(activity, false);
                if(entity != null && entity.getEfunLogoutCallBack() != null){
                	entity.getEfunLogoutCallBack().afterLogout();
                }
            }
        });
    }

    @Override
    public void systemSetting(Activity activity, EfunSettingEntity entity) {
    }
    
    @Override 
    public void restartGame(Activity activity, EfunLoginEntity entity) {
    }

	@Override
	public void bindPhone(Activity activity, EfunBindEntity entity) {
		// Only BIND_PHONE acts; any other binding type returns without a callback. entity must not
		// be null.
		if (EfunBindEntity.EfunBindingType.BIND_PHONE == entity.getBindingType()) {
			EfunManager.init(activity).efunStartBindPhoneNumberActivityWebView(activity, entity.getServerCode(), entity.getRoleId());
        }
	}

	@Override
	public void generateThirdAlias(Activity activity) {
		
	}

	@Override
	public void unBindAccount(Activity activity,
			EfunUnbindAccountEntity entity) {
		
	}
	
	@Override
    public void efunMemberCenter(final Activity activity,final EfunMemberCenterEntity entity) {
        // entity.toString() runs before anything else, so a null entity throws here.
        EfunLogUtil.logI(tag, "EfunMemberCenterEntity ：  " + entity.toString());
        // The callback is captured before the user center opens so the logout branch can report to
        // it later; it may be null.
        final EfunMemberCenterCallback memberCenterCallback = entity.getMemberCenterCallback();
        EfunManager.init(activity).efunUserCenter(activity, new EfunUsercenterListener() {
            
            @Override
            public void bindPhone(Activity activity, String url) {
                //用户中心选择绑定手机,打开绑定手机的网页
                if (!TextUtils.isEmpty(url)) {
                    EfunLogUtil.logI(tag, "bindPhone url : " + url);
                    // The URL opens with the server code and role id of the member-center entity,
                    // not with values given to this listener.
                    EfunManager.init(activity).efunOpenWebViewWithUrl(activity, entity.getServerCode(), entity.getRoleId(), url);
                } else {
                    EfunLogUtil.logI(tag, "bindPhone url为空");
                }
            }

            @Override
            public void cafeOpen(Activity act, String intoCafe) {

                // The Glink check uses the outer activity, while the cafe opens on the act passed
                // to the listener.
                if (Glink.isShowGlink(activity)) {
                    EfunLogUtil.logI(tag, "cafe已经显示");
                } else {
                    // Opens the cafe home for the entity's role, with empty strings for the two
                    // trailing fields.
                    EfunCafeEntity cafeEntity = new EfunCafeEntity(
                            EfunCafeType.EFUN_CAFE_HOME, entity.getRoleId(), "", "");
                    EfunSDK.getInstance().efunCafeHome(act, cafeEntity);
                }

            }

            @Override
            public void afterLogout() {
                //添加结束屏幕角色事件
                EfunEventMgr.roleEvent(activity, false);
                // With a null callback the logout is still tracked, but the game is not told.
                if (memberCenterCallback != null) {
                    memberCenterCallback
                            .onProcessFinished(EfunMemberCenterCallback.TYPE_LOGOUT, null);
                }
            }
            
        }, entity.getRoleId(), entity.getRoleName(), entity.getServerCode(), entity.getVipLevel());
        
    }
	
	@Override
    public void efunCommunity(final Activity activity, final EfunSocialEntity entity) {
        EfunManager.init(activity).efunOpenSocial(activity, entity.getRoleId(), 
        		entity.getRoleName(), entity.getServerCode(), entity.getVipLevel(), entity.getSocialCallback());
    }
	
    @Override
    public void efunMessageReadState(final Activity activity, final MemberCenterListener listener) {
        // A null listener skips the whole query.
        if(listener != null){  //阅读状态监听为空时不做任何操作
            try {
                // The anonymous subclass overrides noticeState so that the three values it
                // receives decide the red-dot state.
                new JifenGetNoticeState(activity) {
                    
                    public void noticeState(boolean bindPhone, int customer, int notice) {
                            //1. 当绑定手机为未阅读。2.有游戏公告,cafe公告任意有的时，
                            //返回leader未读状态，显示红点。
                        if (bindPhone || customer > 0 || notice > 0) {
                            listener.unread();
                        } else {
                            //返回leader全部阅读状态，不显示红点
                            listener.alreadyRead();
                        }
                    }
                }.startGetNoticeState();
            } catch (Exception e) {
                // Exception and Error are both caught and only printed, so a failure while
                // building or starting the query does not reach the caller.
                e.printStackTrace();
            } catch (Error e2) {
                e2.printStackTrace();
            }
        }
        
    }
		
}
