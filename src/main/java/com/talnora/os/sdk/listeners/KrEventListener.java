/*
 * Handles EfunLoginResultImpl callbacks: login and register success report the saved login user to
 * EfunPush, and register success also sends registration tracking. The error and bind callbacks do
 * nothing, and no config flag guards the push report here.
 */
package com.talnora.os.sdk.listeners;

import android.content.Context;
import android.util.Log;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.feature.push.EfunPush;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.kr.adsutil.thirdads.FirebaseUtil;
import com.talnora.krui.callback.EfunLoginResultImpl;
import com.talnora.os.ads.EfunAdsEntrance;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.entity.EfunPushEntity;

/**
 * SDK 事件监听
 * 1、登陆、注册后向推送上报当前用户
 * 2、注册的统计（Facebook、adjust、Firebase）
 */
public class KrEventListener implements EfunLoginResultImpl {


    /**
     * 将当前登陆用户上报给推送
     * */
    private void efunLoginFirebase(Context ctx){
        // With no parseable login response the method returns without reporting.
        LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(ctx));
        if(loginParameters!=null){
            EfunPushEntity entity = new EfunPushEntity.BuildLogin().
                    setStore(EfunResConfiguration.getAppPlatform(ctx)).
                    setUserId(loginParameters.getUserId()+"").
                    build();
            EfunPush push = new EfunPush();
            push.onLogin(ctx,entity);
        }
    }

    @Override
    public void loginSuccess(Context context) {
        efunLoginFirebase(context);
        Log.i("efun", "事件监听回调  登陆成功");
    }

    /**
     * Failed logins trigger no tracking or push call.
     */
    @Override
    public void loginError(Context context) {

    }

    @Override
    public void registerSuccess(Context context) {
        // The push report runs first, then the gated ads and EfunAdjustProxy events.
        efunLoginFirebase(context);
        if (!EfunConfigUtil.hasChannelAdverstingId(context)&&EfunConfigUtil.isFbEvent(context)) {
            EfunAdsEntrance.getInstance(context).efunFbLogRegistrationEvent(context, "efun");
        }
        if(EfunConfigUtil.isAdjust(context)) {
            EfunAdjustProxy.getInstance().addNextDayLoginEvent(context);
            EfunAdjustProxy.getInstance().adjustEventTracking(context, "registration");
        }
        // Sent on every registration with no config check; the empty strings and null fill the
        // helper's remaining arguments.
        FirebaseUtil.trackingWithEvent(context, "registration", "registration", "", "", "", "", "", null);
        Log.i("efun", "事件监听回调  注册成功");
    }

    @Override
    public void registerError(Context context) {

    }

    /**
     * Bind results are accepted but ignored.
     */
    @Override
    public void bindSuccess(Context context) {

    }

    @Override
    public void bindError(Context context) {

    }
}
