/*
 * Reports login and registration to the attribution wrappers enabled in EfunConfigUtil for the JP
 * AdsEventListener, sending one fixed registration event whatever the code. Each event logs the
 * code, fires the enabled wrappers, and finally reports the saved login user to EfunPush when the
 * config enables it.
 */
package com.talnora.os.sdk.listeners;

import android.content.Context;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.feature.push.EfunPush;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.ads.EfunAdsEntrance;
import com.talnora.os.jp.control.AdsEventListener;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.entity.EfunPushEntity;

/**
 * 触发登陆、注册相关的事件
 * */
public class JPEventListener extends AdsEventListener {

    /**
     * 开启 FireBase 时，将当前登陆用户上报给推送
     * */
    private void efunLoginFirebase(Context ctx){
        // Skipped entirely when the flag is off or the saved login response parses to null.
        if(EfunConfigUtil.isFirebase(ctx)){
            LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(ctx));
            if(loginParameters != null){
                EfunPushEntity entity = new EfunPushEntity.BuildLogin().
                        setStore(EfunResConfiguration.getAppPlatform(ctx)).
                        setUserId(loginParameters.getUserId()+"").
                        build();
                EfunPush push = new EfunPush();
                push.onLogin(ctx,entity);
            }
        }
    }

    @Override
    public void loginEvent(Context context, int code) {
        EfunLogUtil.logI("efunalex", "login event:" + code);
        // Login only bumps the next-day counters; no login event name is sent.
        if (!EfunConfigUtil.hasChannelAdverstingId(context) && EfunConfigUtil.isAppsflyer(context)) {
            EfunAF.getInstance().addNextDayLoginEvent(context);
        }
        if (EfunConfigUtil.isAdjust(context)) {
            EfunAdjustProxy.getInstance().addNextDayLoginEvent(context);
        }
        efunLoginFirebase(context);
    }

    @Override
    public void registerEvent(Context context, int code) {
        EfunLogUtil.logI("efunalex", "register event:" + code);
        // Registration events go out before the push report, so each is recorded even when no
        // login user can be parsed.
        if (!EfunConfigUtil.hasChannelAdverstingId(context) && EfunConfigUtil.isFbEvent(context)) {
            EfunAdsEntrance.getInstance(context).efunFbLogRegistrationEvent(context, "efun");
        }
        // Unlike the login path, this EfunAF branch does not check for a channel advertising id,
        // and the event name is the same for every code.
        if (EfunConfigUtil.isAppsflyer(context)) {
            EfunAF.getInstance().addNextDayLoginEvent(context);
            EfunAF.getInstance().addRegisterEvent(context, "registration");
        }
        if (EfunConfigUtil.isAdjust(context)) {
            EfunAdjustProxy.getInstance().addNextDayLoginEvent(context);
            EfunAdjustProxy.getInstance().adjustEventTracking(context, "registration");
        }
        efunLoginFirebase(context);
    }
}
