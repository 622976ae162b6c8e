/*
 * AE platform that drives the epd PlatformManager floating platform and its customer service
 * screen. showPlatform and customerService each first register the login user id and role name
 * with EfunLoginPlatform. They then pass PlatformManager a map built from the entity, the app
 * configuration and static login values held in EfunLoginPlatform. Activity pause and stop both
 * hide the platform through pauseAndStop, resume and restart both resume it, and destroy releases
 * it. onCreate and onActivityResult are left to EfunBaseProduct.
 */
package com.talnora.interfaces.feature.platform.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.platform.IEfunPlatform;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;

import epd.entrance.PlatformManager;

import java.util.HashMap;

/**
 * 阿联酋 平台
 *
 */
public class EfunPlatformAE extends EfunBaseProduct implements IEfunPlatform {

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

        // The pay source comes from the efunChannelPayForm string resource. TextUtils.isEmpty
        // treats both null and "" as missing, so either falls back to "efun".
        String payFrom = EfunResourceUtil.findStringByName(activity,
                "efunChannelPayForm");
        if (TextUtils.isEmpty(payFrom)) {
            payFrom = "efun";
        }

        // 平台加载数据之前设置用户标识名和角色名
        EfunLoginPlatform.getInstance().setShowRoldeParams(activity, EfunLoginPlatform.plat_uid,
                entity.getRoleName());

        String platformArea = EfunResourceUtil.findStringByName(activity, "Efun_Platform_Region");
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        // creditId and roleId both carry the role id, while uid comes from the entity and not from
        // EfunLoginPlatform.plat_uid.
        paramsMap.put("creditId", entity.getRoleId());
        paramsMap.put("efunLevel", entity.getRoleLevel());
        paramsMap.put("gameCode", EfunResConfiguration.getGameCode(activity));
        paramsMap.put("language", EfunResConfiguration.getSDKLanguage(activity));
        paramsMap.put("payFrom", payFrom);
        paramsMap.put("remark", entity.getRemark());
        paramsMap.put("roleId", entity.getRoleId());
        paramsMap.put("serverCode", entity.getServerCode());
        // sign, timestamp and loginType are read from static fields of EfunLoginPlatform as they
        // stand at the moment of this call.
        paramsMap.put("sign", EfunLoginPlatform.plat_sign);
        paramsMap.put("timestamp", EfunLoginPlatform.plat_timeStamp);
        paramsMap.put("uid", entity.getUserId());
        paramsMap.put("appKey", EfunResConfiguration.getAppKey(activity));
        paramsMap.put("loginType", EfunLoginPlatform.plat_loginType);
        paramsMap.put("platformType", EfunResConfiguration.getAppPlatform(activity));
        paramsMap.put("area", platformArea);
        PlatformManager.getInstance().openCsFunction(activity, paramsMap);
    }

    @Override
    public void resumePlatform(Activity activity) {

        PlatformManager.getInstance().resume(activity);
    }

    @Override
    public void showPlatform(Activity activity, EfunPlatformEntity entity) {
        // Unlike customerService, the pay source here comes from EfunConfigUtil with no local
        // fallback to "efun".
        String payFrom = EfunConfigUtil.getChannelPayFrom(activity);

        // 平台加载数据之前设置用户标识名和角色名
        EfunLoginPlatform.getInstance().setShowRoldeParams(activity, EfunLoginPlatform.plat_uid,
                entity.getRoleName());

        String platformArea = EfunResourceUtil.findStringByName(activity, "Efun_Platform_Region");
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("creditId", entity.getRoleId());
        paramsMap.put("efunLevel", entity.getRoleLevel());
        paramsMap.put("gameCode", EfunResConfiguration.getGameCode(activity));
        paramsMap.put("language", EfunResConfiguration.getSDKLanguage(activity));
        paramsMap.put("payFrom", payFrom);
        paramsMap.put("remark", entity.getRemark());
        paramsMap.put("roleId", entity.getRoleId());
        paramsMap.put("serverCode", entity.getServerCode());
        paramsMap.put("sign", EfunLoginPlatform.plat_sign);
        paramsMap.put("timestamp", EfunLoginPlatform.plat_timeStamp);
        paramsMap.put("uid", entity.getUserId());
        paramsMap.put("appKey", EfunResConfiguration.getAppKey(activity));
        paramsMap.put("loginType", EfunLoginPlatform.plat_loginType);
        paramsMap.put("platformType", EfunResConfiguration.getAppPlatform(activity));
        paramsMap.put("area", platformArea);
        // Beyond the customer service keys, the floating platform also gets its side (isRight) and
        // its icon position scale under the key iconLocationScal.
        paramsMap.put("isRight", entity.isShowOnRightSide());
        paramsMap.put("iconLocationScal", entity.getIconLocationScale());
        PlatformManager.getInstance().startPlatform(activity, paramsMap);
    }

    @Override
    public void customerServiceFaq(Activity activity, EfunFaqEntity entity) {

    }

    /**
     * Releases the PlatformManager state through destory when the host activity is destroyed.
     */
    @Override
    public void onDestroy(Activity activity) {
        this.destroyPlatform(activity);
    }

    /**
     * Pause and stop both map to hidePlatform, and resume and restart both map to resumePlatform,
     * so the same PlatformManager call can run twice in one background and foreground cycle.
     */
    @Override
    public void onPause(Activity activity) {
        this.hidePlatform(activity);
    }

    @Override
    public void onResume(Activity activity) {
        this.resumePlatform(activity);
    }

    @Override
    public void onStop(Activity activity) {
        this.hidePlatform(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        this.resumePlatform(activity);
    }
}
