/*
 * Global platform that provides only customer service and FAQ; the show, hide, resume and destroy
 * methods do nothing here. Both screens need the sign, timestamp and uid taken from the stored
 * login response, plus the game code and SDK language from EfunResConfiguration. Customer service
 * takes its role and server data from the passed entity. The FAQ takes them from the
 * EfunDataCenter singleton and uses the entity only for its finish callback.
 */
package com.talnora.interfaces.feature.platform.impl;

import android.app.Activity;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.interfaces.feature.platform.IEfunPlatform;
import com.talnora.os.global.cs.entrance.EfunGlobalCsManager;
import com.talnora.os.global.faq.callback.FaqFinishCallback;
import com.talnora.os.global.faq.entrance.EfunGlobalFaqManager;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.callback.EfunFaqCallback;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;

import java.util.HashMap;

/**
 * 全球 平台
 *
 */
public class EfunPlatformGB extends EfunBaseProduct implements IEfunPlatform {

    @Override
    public void destroyPlatform(Activity activity) {

    }

    @Override
    public void hidePlatform(Activity activity) {

    }

    @Override
    public void customerService(Activity activity, EfunCustomerServiceEntity entity) {

        HashMap<String, String> paramsMap = new HashMap<String, String>();

        // Empty defaults mean the map always holds all three keys, with empty values when no login
        // result parses.
        String sign = "";
        String timeStamp = "";
        String uid = "";
        LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(EfunLoginHelper
                .fetchLoginReponse(activity));
        if (null != loginParameters) {
            sign = loginParameters.getSign();
            // Concatenating with "" turns the returned values into strings for the String-valued
            // map; a user id of 12345 becomes "12345".
            timeStamp = loginParameters.getTimestamp() + "";
            uid = loginParameters.getUserId() + "";
        }

        paramsMap.put("uid", uid);
        paramsMap.put("sign", sign);
        paramsMap.put("timestamp", timeStamp);

        paramsMap.put("gameCode", EfunResConfiguration.getGameCode(activity));
        paramsMap.put("language", EfunResConfiguration.getSDKLanguage(activity));
        paramsMap.put("roleName", entity.getRoleName());
        paramsMap.put("roleId", entity.getRoleId());
        paramsMap.put("serverName", entity.getServerName());
        // The server code goes under the key serverId here, not serverCode.
        paramsMap.put("serverId", entity.getServerCode());
        paramsMap.put("roleLevel", entity.getRoleLevel());

        EfunGlobalCsManager.startCustomerServiceSystem(activity, paramsMap);
    }

    @Override
    public void resumePlatform(Activity activity) {

    }

    @Override
    public void showPlatform(Activity activity, EfunPlatformEntity entity) {

    }

    /**
     * entity is final so that the anonymous FaqFinishCallback can read it after this method
     * returns.
     */
    @Override
    public void customerServiceFaq(Activity activity, final EfunFaqEntity entity) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String sign = "";
        String timeStamp = "";

        String uid = "";
        LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(EfunLoginHelper
                .fetchLoginReponse(activity));
        if (null != loginParameters) {
            sign = loginParameters.getSign();
            timeStamp = loginParameters.getTimestamp() + "";
            uid = loginParameters.getUserId() + "";
        }

        paramsMap.put("uid", uid);
        paramsMap.put("sign", sign);
        paramsMap.put("timestamp", timeStamp);

        paramsMap.put("gameCode", EfunResConfiguration.getGameCode(activity));
        paramsMap.put("language", EfunResConfiguration.getSDKLanguage(activity));
        // Role and server fields come from EfunDataCenter, not from the FaqEntity, so they reflect
        // whatever that singleton holds when the FAQ opens.
        paramsMap.put("roleName", EfunDataCenter.getInstance().getRoleName());
        paramsMap.put("roleId", EfunDataCenter.getInstance().getRoleId());
        paramsMap.put("serverName", EfunDataCenter.getInstance().getServerName());
        paramsMap.put("serverId", EfunDataCenter.getInstance().getServerCode());
        paramsMap.put("roleLevel", EfunDataCenter.getInstance().getRoleLevel());
        EfunGlobalFaqManager.startFaqSystem(activity, paramsMap, new FaqFinishCallback() {

            @Override
            public void onFinish() {
                // The finish callback is optional and a null one is skipped. The entity itself
                // must be non-null, because it is read when the FAQ finishes.
                EfunFaqCallback callback = entity.getFinishCallback();
                if (null != callback) {
                    entity.getFinishCallback().onFinish();
                }
            }
        });

    }
}
