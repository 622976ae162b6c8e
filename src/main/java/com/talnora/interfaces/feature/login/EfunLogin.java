/*
 * Entry point for login and account features. Calls that start a flow (onCreate, login, logout,
 * systemSetting, restartGame, bindPhone) get an IEfunLogin from EfunLoginFactory, store it in
 * mEfunLogin and delegate to it. The remaining calls, including onActivityResult and onResume,
 * forward to that stored object only if one exists. All methods except init, onActivityResult and
 * onResume show a message and return when called off the main thread. init instead sets up the
 * market's platform SDK directly.
 */
package com.talnora.interfaces.feature.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;

public class EfunLogin extends EfunBaseDelegate implements IEfunLogin {

    /**
     * Shared by all forwarded calls; each flow-starting call replaces it with the factory's latest
     * result.
     */
    private IEfunLogin mEfunLogin;

    @Override
    public void init(Activity act) {
        // 平台信息
        String marketCode = EfunConfigUtil.getMarketCodeConfig(act);
        // "AE", "JP" and "GB" initialize their own EfunLoginPlatform; the first two also receive
        // the preferred and spare URLs from EfunResConfiguration. "KR", "HT" and any unlisted code
        // do nothing here. A null code would throw NullPointerException from the string switch.
        switch (marketCode) {
            case "AE":
                com.talnora.os.login.entrance.EfunLoginPlatform.getInstance().init(
                        act,
                        EfunResConfiguration.getDynamicPreferredUrl(act),
                        EfunResConfiguration.getDynamicSpareUrl(act));
                break;
            case "KR":
                break;
            case "HT":
                break;
            case "JP":
                com.talnora.os.jp.entrance.login.EfunLoginPlatform.getInstance()
                        .init(act,
                                EfunResConfiguration.getDynamicPreferredUrl(act),
                                EfunResConfiguration.getDynamicSpareUrl(act));
                break;
            case "GB":
                com.talnora.os.global.login.entrance.EfunLoginPlatform.getInstance().init(act);
                break;
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle bundling) {
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        // A placeholder entity built from null is passed; the factory's entity overload ignores
        // the entity and picks the class from the market code alone.
        EfunLoginEntity efunLoginEntity = new EfunLoginEntity(null);
        mEfunLogin = EfunLoginFactory.getInstance().create(activity, efunLoginEntity);
        mEfunLogin.onCreate(activity, bundling);
    }

    @Override
    public void login(Activity activity, EfunLoginEntity entity) {
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }

        mEfunLogin = EfunLoginFactory.getInstance().create(activity, entity);
        mEfunLogin.login(activity, entity);
    }

    @Override
    public void logout(Activity activity, EfunLogoutEntity entity) {
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        mEfunLogin = EfunLoginFactory.getInstance().create(activity, entity);
        mEfunLogin.logout(activity, entity);
    }

    @Override
    public void systemSetting(Activity activity, EfunSettingEntity entity) {
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        // systemSetting, restartGame and bindPhone use the entity-free create, which resolves the
        // same class from the cached LoginType.
        mEfunLogin = EfunLoginFactory.getInstance().create(activity);
        mEfunLogin.systemSetting(activity,entity);
    }

    @Override
    public void restartGame(Activity activity,EfunLoginEntity entity) {
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }

        mEfunLogin = EfunLoginFactory.getInstance().create(activity);
        mEfunLogin.restartGame(activity,entity);
    }

    @Override
    public void generateThirdAlias(Activity activity) {
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        // With no earlier flow-starting call, mEfunLogin is null and the request is silently
        // dropped; the four methods after this one behave the same way.
        if(mEfunLogin != null){
            mEfunLogin.generateThirdAlias(activity);
        }
    }

    @Override
    public void unBindAccount(Activity activity,EfunUnbindAccountEntity entity) {
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        if(mEfunLogin != null){
            mEfunLogin.unBindAccount(activity,entity);
        }
    }

    @Override
    public void efunMemberCenter(Activity activity, EfunMemberCenterEntity entity) {
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        if(mEfunLogin != null){
            mEfunLogin.efunMemberCenter(activity,entity);
        }
    }

    @Override
    public void efunCommunity(Activity activity, EfunSocialEntity entity) {
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        if(mEfunLogin != null){
            mEfunLogin.efunCommunity(activity,entity);
        }
    }

    @Override
    public void efunMessageReadState(Activity activity,
                                     MemberCenterListener listener) {
        if (!isMainThread()){
            showMsg(activity);
            return ;
        }
        if(mEfunLogin != null){
            mEfunLogin.efunMessageReadState(activity, listener);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results reach the implementation from the most recent flow-starting call and are ignored
        // if there is none.
        if(mEfunLogin != null){
            mEfunLogin.onActivityResult(activity,requestCode,resultCode,data);
        }
    }

    @Override
    public void bindPhone(Activity activity, EfunBindEntity entity) {
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        mEfunLogin = EfunLoginFactory.getInstance().create(activity);
        mEfunLogin.bindPhone(activity, entity);
    }

    @Override
    public void onResume(Activity activity) {
        // The base delegate's onResume runs before the stored implementation's.
        super.onResume(activity);
        if(mEfunLogin != null){
            mEfunLogin.onResume(activity);
        }
    }
}
