/*
 * Adapts the generic login interface to the global platform variant by passing login, logout and
 * the role-aware account-setting screen to that EfunLoginPlatform singleton and translating its
 * callbacks for the caller. systemSetting and efunMemberCenter both first require a role photo,
 * server name, role name and role level, and then open the same account-setting screen; they
 * differ only in which caller callback receives its four outcomes. Phone binding reads the saved
 * login result and either opens a bindPhone.html page in a Custom Tab or queries the binding
 * state. bindPhone stores the bind callback and raises the tab flag, and the next onResume reports
 * VIEW_CLOSED once.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.os.global.callback.EfunUiLogoutCallback;
import com.talnora.os.global.login.entrance.EfunLoginPlatform;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.phone.EfunCheckBindPhone;
import com.talnora.os.sdk.phone.OnEfunBindPhoneStateCallback;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.callback.EfunAccountSettingCallback;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;

public class EfunLoginGB extends EfunBaseProduct implements IEfunLogin {

    private static final String TAG = EfunLoginGB.class.getSimpleName();

    /** is customTabs opened */
    private boolean mCustomTabsOpened = false;

    /**
     * Bind callback from the most recent bindPhone call; onResume and the asynchronous
     * binding-state result read this field rather than a captured copy, so a newer call redirects
     * both.
     */
    private EfunBindCallback callback;
    
    @Override
    public void login(final Activity activity, EfunLoginEntity entity) {
        // Unlike the auto-login variant, only the login callback is passed; the entity's other
        // settings are not forwarded.
        EfunLoginPlatform.getInstance().login(activity,entity.getEfunLoginCallback());
    }

    @Override
    public void logout(Activity activity,final EfunLogoutEntity entity) {
        // After the platform's logout callback fires, a role-off tracking event is sent and then
        // the caller's afterLogout; there is no PlatformManager teardown here.
        EfunLoginPlatform.getInstance().logout(activity, new EfunUiLogoutCallback() { 
            @Override
            public void callback() {
            	EfunEventMgr.roleEvent(activity, false);
            	// A null entity or a null logout callback is tolerated; the tracking event above
            	// has already been sent.
            	if(entity!=null && entity.getEfunLogoutCallBack()!=null){
            		entity.getEfunLogoutCallBack().afterLogout();
            	}
            }
        });
    }

    @Override
    public void systemSetting(Activity activity, EfunSettingEntity entity) {
        if (entity.getRolePhoto() == null || entity.getRoleName() == null || "".equals(entity.getRoleName())
                || entity.getServerName() == null || "".equals(entity.getServerName()) || entity.getRoleLevel() == null
                || "".equals(entity.getRoleLevel())) {
            Log.e("efun",
                    "请使用new EfunSettingEntity(Bitmap,serverName,roleName,roleLevel,\n" +
                    		"\t\tEfunSystemSettingCallback)构造函数创建对象，EfunSystemSettingCallback传入子对象的实例com.efun.sdk.callback.EfunAccountSettingCallback");
            return;
        } else {
        	// A setting callback must be null or an EfunAccountSettingCallback, because the
        	// handlers below cast to that type; any other type is logged and the screen is not
        	// opened.
        	if(entity.getEfunSettingCallBack()!=null && !(entity.getEfunSettingCallBack() instanceof EfunAccountSettingCallback)){
        		Log.e("efun", "EfunSystemSettingCallback参数必须传入子对象的实例com.efun.sdk.callback.EfunAccountSettingCallback");
        	}else{
	            // Each of the four platform outcomes is forwarded to the matching method of the
	            // caller's callback, re-read from the entity and cast each time; with no callback
	            // the screen still opens and outcomes are dropped.
	            EfunLoginPlatform.getInstance().accountSetting(activity, entity.getRolePhoto(), entity.getServerName(), entity.getRoleName(),
	                    entity.getRoleLevel(), new com.talnora.os.global.callback.EfunAccountSettingCallback() {
	                        @Override
	                        public void onFinishLogin(LoginParameters loginParameters) {
	                            if(entity.getEfunSettingCallBack()!=null){
	                            	((EfunAccountSettingCallback)entity.getEfunSettingCallBack()).onLogin(loginParameters);
	                            }
	                        }
	
	                        @Override
	                        public void onFinishSwitchServer() {
	                            if(entity.getEfunSettingCallBack()!=null){
	                            	((EfunAccountSettingCallback)entity.getEfunSettingCallBack()).onSwitchServer();
	                            }
	                        }
	
	                        @Override
	                        public void onFinishBind() {
	                        	 if(entity.getEfunSettingCallBack()!=null){
		                            ((EfunAccountSettingCallback)entity.getEfunSettingCallBack()).onBind();
	                        	 }
	                        }
	
	                        @Override
	                        public void onCancel() {
	                        	 if(entity.getEfunSettingCallBack()!=null){
	                        		 ((EfunAccountSettingCallback)entity.getEfunSettingCallBack()).onCancel();
	                        	 }
	                        }
	                    });
	        }
        }
    }

    /**
     * No-op in this variant: no platform call is made and no entity callback is invoked.
     */
    @Override
    public void restartGame(Activity activity, EfunLoginEntity entity) {

    }

    @Override
    public void generateThirdAlias(Activity activity) {

    }

    @Override
    public void unBindAccount(Activity activity, EfunUnbindAccountEntity entity) {

    }

    @Override
    public void efunMemberCenter(Activity activity, EfunMemberCenterEntity entity) {
        if (entity.getRolePhoto() == null || entity.getRoleName() == null || "".equals(entity.getRoleName())
                || entity.getServerName() == null || "".equals(entity.getServerName()) || entity.getRoleLevel() == null
                || "".equals(entity.getRoleLevel())) {
            Log.e("efun",
                    "请使用new EfunSettingEntity(Bitmap,serverName,roleName,roleLevel,\n" +
                    		"\t\tEfunSystemSettingCallback)构造函数创建对象，EfunSystemSettingCallback传入子对象的实例com.efun.sdk.callback.EfunAccountSettingCallback");
            return;
        } else {
        	// The callback is read once here and captured, so every outcome goes to the callback
        	// the entity held when the screen was opened.
        	final EfunMemberCenterCallback memberCenterCallback = entity.getMemberCenterCallback();
            EfunLoginPlatform.getInstance().accountSetting(activity, entity.getRolePhoto(), entity.getServerName(), entity.getRoleName(),
                    entity.getRoleLevel(), new com.talnora.os.global.callback.EfunAccountSettingCallback() {
                        @Override
                        public void onFinishLogin(LoginParameters loginParameters) {
                        	if(memberCenterCallback!=null){
                        		// Only the login outcome carries data: the new LoginParameters;
                        		// switch server, bind and cancel report null.
                        		memberCenterCallback.onProcessFinished(EfunMemberCenterCallback.TYPE_LOGIN,loginParameters);
                        	}
                        }

                        @Override
                        public void onFinishSwitchServer() {
                        	if(memberCenterCallback!=null){
                         		  memberCenterCallback.onProcessFinished(EfunMemberCenterCallback.TYPE_SWITCH_SERVER,null);
                         	  }
                        }

                        @Override
                        public void onFinishBind() {
                        	if(memberCenterCallback!=null){
                         		  memberCenterCallback.onProcessFinished(EfunMemberCenterCallback.TYPE_BIND,null);
                         	  }
                        }

                        @Override
                        public void onCancel() {
                        	 if(memberCenterCallback!=null){
                        		 memberCenterCallback.onProcessFinished(EfunMemberCenterCallback.TYPE_CANCEL,null);
                        	 }
                        }
                    });
        }
    }

    @Override
    public void efunCommunity(Activity activity, EfunSocialEntity entity) {

    }

    @Override
    public void efunMessageReadState(Activity activity,  com.talnora.os.sdk.callback.MemberCenterListener listener) {

    }

    @Override
    public void bindPhone(final Activity activity, EfunBindEntity entity) {

        LoginParameters loginParameters = null;
        // Uid, timestamp and signature come from the helper's saved login response, not from the
        // entity.
        loginParameters = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity));
        if(loginParameters==null)
        {
            EfunLogUtil.logI(TAG,"登录信息为空");
            return;
        }

        String uid = loginParameters.getUserId() + "";
        String timeStamp = loginParameters.getTimestamp() + "";
        String sign = loginParameters.getSign();
        // Stored before branching, so the field holds this call's callback even when the host
        // lookup below fails and the method returns early.
        this.callback = entity.getEfunBindCallback();
        if (entity.getBindingType() == EfunBindEntity.EfunBindingType.BIND_PHONE) {
            String phoneHost = EfunResourceUtil.findStringByName(activity, "efunPlatformWebPreferredUrl");
            if (TextUtils.isEmpty(phoneHost)) {
                EfunLogUtil.logI(TAG,"绑定手机域名 efunPlatformWebPreferredUrl 获取失败");
                return;
            }
            String language = EfunResConfiguration.getSDKLanguage(activity);
            String gameCode = EfunResConfiguration.getGameCode(activity);

            // A separator is added only when it is missing: a host value "web" yields
            // "web/bindPhone.html?uid=...", and "web/" is used as it is.
            if(!phoneHost.endsWith("/"))
                phoneHost = phoneHost + "/";
            String url = new StringBuilder(phoneHost).append("bindPhone.html?")
                    .append("uid=").append(uid)
                    .append("&sign=").append(sign)
                    .append("&timestamp=").append(timeStamp)
                    .append("&language=").append(language)
                    .append("&gameCode=").append(gameCode)
                    .toString();
            // the login signature is masked in the log
            EfunLogUtil.logI(TAG, "拼接后url = " + (TextUtils.isEmpty(sign) ? url : url.replace(sign, "***")));
            // Raised before the launch so that the next onResume of this activity, which follows
            // the user leaving the tab, reports VIEW_CLOSED.
            mCustomTabsOpened = true;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder().enableUrlBarHiding();
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(activity, Uri.parse(url));
        }
        else if (entity.getBindingType() == EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE) {
            // A missing callback is only logged; the check still runs and its result is dropped
            // because the callback field is null.
            if (entity.getEfunBindCallback() == null) {
                EfunLogUtil.logE(TAG, "绑定手机功能传入的OnEfunBindPhoneStateCallback参数为空!!!");
            }
            EfunCheckBindPhone.checkBainPhone(activity, uid, new OnEfunBindPhoneStateCallback() {
                @Override
                public void stateCallback(String state) {
                    // Only the exact state "ALRESDY_BIND" counts as bound; any other string,
                    // including null, is reported as UNBOUND.
                    if ("ALRESDY_BIND".equals(state)) {
                        if (callback != null) {
                            callback.onBindResult(EfunBindCallback.BOUND,"");
                        }
                    } else {
                        if (callback != null) {
                            callback.onBindResult(EfunBindCallback.UNBOUND,"");
                        }
                    }
                }
            });

        }
    }

    @Override
    public void onResume(Activity activity){
        super.onResume(activity);
        if(mCustomTabsOpened){
            mCustomTabsOpened = false;
            if(callback!=null){
                callback.onBindResult(EfunBindCallback.VIEW_CLOSED,"");
            }
        }
    }
}
