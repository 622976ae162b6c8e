/*
 * Adapts the generic login interface to the Japanese platform variant, which supports login,
 * generateThirdAlias, account unbinding and phone binding, while logout, settings, member center
 * and community are no-ops. Platform callbacks are translated into the callbacks carried by the
 * caller's entities. Phone binding reads the saved login result and either opens a bindPhone.html
 * page in a Custom Tab or queries the binding state. bindPhone stores the bind callback and raises
 * the tab flag, and the next onResume reports VIEW_CLOSED once.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.os.jp.callback.EfunUnBindCallBack;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.phone.EfunCheckBindPhone;
import com.talnora.os.sdk.phone.OnEfunBindPhoneStateCallback;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;

public class EfunLoginJP extends EfunBaseProduct implements IEfunLogin {

    private static final String TAG = EfunLoginJP.class.getSimpleName();

    /** is customTabs opened */
    private boolean mCustomTabsOpened = false;

    /**
     * Bind callback from the most recent bindPhone call; onResume and the asynchronous
     * binding-state result both read it, so a newer call redirects both.
     */
    private EfunBindCallback callback;

    @Override
    public void login(final Activity activity,EfunLoginEntity entity) {
        // Only the login callback is forwarded; results reach the caller through it alone.
        EfunLoginPlatform.getInstance().login(activity,entity.getEfunLoginCallback());
    }

    /**
     * No-op in this variant: the caller's logout callback is never invoked.
     */
    @Override
    public void logout(Activity activity,EfunLogoutEntity entity) {

    }

    @Override
    public void systemSetting(Activity activity, EfunSettingEntity entity) {

    }

    @Override
    public void restartGame(Activity activity, EfunLoginEntity entity) {

    }

    @Override
    public void generateThirdAlias(final Activity activity) {
        // Delegates to the platform's generateInheriCode; no result is passed back to the caller.
        EfunLoginPlatform.getInstance().generateInheriCode(activity);
    }

    @Override
    public void unBindAccount(final Activity activity, final EfunUnbindAccountEntity entity) {
        EfunLoginPlatform.getInstance().unBindAccount(activity, new EfunUnBindCallBack() {
            @Override
            public void onUnbindSuccess(String s) {
                if(entity.getOnUnbindAccountCallback()!=null){
                    entity.getOnUnbindAccountCallback().onUnbindSuccess(0,"");
                }
            }

            @Override
            public void onUnBindFail(String s) {
                if(entity.getOnUnbindAccountCallback()!=null){
                    entity.getOnUnbindAccountCallback().onUnbindFailed("");
                }
            }
        });
    }

    @Override
    public void efunMemberCenter(Activity activity, EfunMemberCenterEntity entity) {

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
        // lookup below fails.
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
            // "web/bindPhone.html?uid=...".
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
            EfunLogUtil.logI(TAG,"拼接后url = " + (TextUtils.isEmpty(sign) ? url : url.replace(sign, "***")));
            // Raised before the launch so that the next onResume, which follows the user leaving
            // the tab, reports VIEW_CLOSED.
            mCustomTabsOpened = true;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder().enableUrlBarHiding();
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(activity, Uri.parse(url));
        }
        else if (entity.getBindingType() == EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE) {
            // A missing callback is only logged; the check still runs and its result is dropped.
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
                            callback.onBindResult(EfunBindCallback.BOUND, "");
                        }
                    } else {
                        if (callback != null) {
                            callback.onBindResult(EfunBindCallback.UNBOUND, "");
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
