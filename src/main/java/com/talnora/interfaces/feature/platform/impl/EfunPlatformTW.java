/*
 * TW platform built on the twplatform PlatformManager for the floating platform, and on
 * EfunTwuiEntrance for customer service and login values. showPlatform first sets up Google Pay
 * with the role data. It then starts the floating platform with a parameter map that mixes entity
 * fields, the login sign, timestamp and type, and app configuration. Each lifecycle override calls
 * the EfunBaseProduct version first and then forwards to PlatformManager, and activity results are
 * forwarded too.
 */
package com.talnora.interfaces.feature.platform.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.googlepay.EfunGooglePay;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.platform.IEfunPlatform;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.tc.bean.EfunCustomerServiceBean;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.util.EfunHelper;
import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.entrance.impl.OnEfunFloatBtnItemClickLinstener;

import java.util.HashMap;

/**
 * TW 平台
 *
 */
public class EfunPlatformTW extends EfunBaseProduct implements IEfunPlatform {

    @Override
    public void destroyPlatform(Activity activity) {
        PlatformManager.getInstance().destory(activity);
    }

    @Override
    public void hidePlatform(Activity activity) {
        PlatformManager.getInstance().pauseAndStop(activity);
    }

    @Override
    public void customerService(Activity activity, EfunCustomerServiceEntity entity) {

        // Copies five entity fields into the bean that EfunTwuiEntrance expects; the user id comes
        // from the entity.
        EfunCustomerServiceBean bean = new EfunCustomerServiceBean();
        bean.setEfunRoleId(entity.getRoleId());
        bean.setEfunUserId(entity.getUserId());
        bean.setEfunServerCode(entity.getServerCode());
        bean.setEfunRoleName(entity.getRoleName());
        bean.setEfunViplvl(entity.getVipLevel());

        EfunTwuiEntrance.startCustomerService(activity, bean);
    }

    @Override
    public void resumePlatform(Activity activity) {
        PlatformManager.getInstance().resume(activity);
    }

    @Override
    public void showPlatform(Activity activity, EfunPlatformEntity entity) {

        String uid = entity.getUserId();
        EfunTwuiEntrance.getAccount(activity);
        String serverCode = entity.getServerCode();
        String roleId = entity.getRoleId();
        // Login type, timestamp and sign are read from EfunTwuiEntrance, not from the entity.
        String loginType = EfunTwuiEntrance.getLoginType(activity);
        String roleLevel = entity.getRoleLevel();
        String timestamp = EfunTwuiEntrance.getLoginTimeStamp(activity);
        String sign = EfunTwuiEntrance.getLoginSign(activity);
        String roleName=entity.getRoleName();
        String remark=entity.getRemark();
        EfunLogUtil.logI("setUpGooglePay---->uid:" + uid + " serverCode:" + serverCode
                + " roleId:" + roleId);
        // Google Pay is set up before the platform starts, using the entity's uid, server code,
        // role id, role name and level, with an empty string as the second argument.
        EfunGooglePay.setUpGooglePay(activity, uid, "", serverCode, roleId,roleName,roleLevel);

        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("creditId", roleId);
        paramsMap.put("efunLevel", roleLevel);
        paramsMap.put("gameCode",
                EfunResConfiguration.getGameCode(activity));
        // The pay source is fixed to "efun" here, whereas the AE platform reads it from
        // configuration.
        paramsMap.put("payFrom", "efun");
        paramsMap.put("remark", remark);
        paramsMap.put("roleId", roleId);
        paramsMap.put("serverCode", serverCode);
        paramsMap.put("sign", sign);
        paramsMap.put("timestamp", timestamp);
        paramsMap.put("uid", uid);
        paramsMap.put("platformType", EfunResConfiguration.getAppPlatform(activity));
        paramsMap.put("loginType", loginType);
        // The full-screen state is sent as the text "true" or "false".
        paramsMap.put("isNeedSetting", "" + EfunHelper.isFullScreen(activity));
        // Clicks on the float's FB button are only logged, and no other action follows.
        paramsMap.put("fbButtonCallBack", new OnEfunFloatBtnItemClickLinstener() {

            @Override
            public void onClick(String type) {
                EfunLogUtil.logD("点击悬浮中FB按钮");
                EfunLogUtil.logE("点击悬浮中FB按钮,检查是否应该屏蔽此按钮");
            }
        });

        PlatformManager
                .getInstance()
                .startPlatform(
                        activity,
                        paramsMap);
    }

    @Override
    public void customerServiceFaq(Activity activity, EfunFaqEntity entity) {

    }

    /**
     * Calls pauseAndStop directly, the same call that hidePlatform makes, so both pause and stop
     * reach it.
     */
    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);

        PlatformManager.getInstance().pauseAndStop(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        this.resumePlatform(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        this.hidePlatform(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        this.destroyPlatform(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results go to PlatformManager after EfunBaseProduct handles them. onCreate and
        // onRestart are not overridden in this class.
        super.onActivityResult(activity, requestCode, resultCode, data);

        PlatformManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

}
