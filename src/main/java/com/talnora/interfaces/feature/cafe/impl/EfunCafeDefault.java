/*
 * Forum implementation built on the Glink library. Each cafeHome call first runs cafeInit, which
 * reads the client id, secret and forum id from string resources, initialises Glink, syncs the
 * logged-in user id, and wires the recording and screenshot listeners. It then opens the home
 * page, a video post or an image post according to the entity's type.
 */
package com.talnora.interfaces.feature.cafe.impl;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.cafe.IEfunCafe;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.naver.glink.android.sdk.Glink;

/**
 * 论坛默认实现类
 *
 */
public class EfunCafeDefault extends EfunBaseProduct implements IEfunCafe {

    @Override
    public void cafeHome(final Activity activity, EfunCafeEntity efunCafeEntity) {

        // Initialisation runs again on every call rather than once, so the current login is synced
        // each time.
        cafeInit(activity,efunCafeEntity.getRoleId());

        // A type with no case below does nothing after initialisation.
        switch (efunCafeEntity.getEfunCafeType()) {
            case EFUN_CAFE_HOME:
                Glink.startHome(activity);
                break;
            case EFUN_CAFE_VIDEO:
                Glink.startVideoWrite(activity, efunCafeEntity.getFileVideoPath());
                break;
            case EFUN_CAFE_IMAGE:
                Glink.startImageWrite(activity, efunCafeEntity.getHttpImageUri());
                break;
        }
    }


    private void cafeInit(final Activity activity, String roleId) {
        String clientId = EfunResourceUtil.findStringByName(activity, "cafeClientId");
        String clientSecret = EfunResourceUtil.findStringByName(activity, "cafeClientSecret");
        // The cafeId resource must hold a decimal integer; otherwise parseInt throws
        // NumberFormatException before Glink is initialised.
        int cafeId = Integer.parseInt(EfunResourceUtil.findStringByName(activity, "cafeId"));
        EfunLogUtil.logI("cafeClientId : " + clientId + "   cafeId" + cafeId);
        Glink.init(activity, clientId, clientSecret, cafeId);
        Glink.setTransparentable(activity, false);
        String resultStr = EfunLoginHelper.fetchLoginReponse(activity);
        LoginParameters userInfo = EfunLoginHelper.paresLoginResult(resultStr);
        // Falls back to the literal "android" when the stored login result yields no user info;
        // otherwise the numeric user id is turned into a string.
        String uid = "android";
        if (userInfo != null) {
            uid = "" + userInfo.getUserId();
        }
        Glink.syncGameUserId(activity, uid);
        Glink.setUseVideoRecord(activity, true);

        // A finished recording is fed straight into a video post using the recording's uri.
        Glink.setOnRecordFinishListener(new Glink.OnRecordFinishListener() {

            @Override
            public void onRecordFinished(String uri) {
                Glink.startVideoWrite(activity,uri);
            }
        });
        Glink.setOnWidgetScreenshotClickListener(new Glink.OnWidgetScreenshotClickListener() {
            @Override
            public void onScreenshotClick() {
                Glink.startWrite(activity);
            }
        });
    }

    @Override
    public void onPause(Activity act) {
        super.onPause(act);
    }
}
