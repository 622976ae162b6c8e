/*
 * Gates statistics reports and forwards them to the SDKDataManager singleton. Every method first
 * checks the shared EfunSDKData.isOpen switch and then its own precondition: a non-empty code,
 * non-empty manifest text or a non-null entity. When either check fails, nothing is sent and no
 * error is raised. Otherwise the method assembles the report type, message and either a constant
 * or a method-name string array, and passes them to one of the manager's submit overloads.
 */
package com.talnora.sdkdata.commonEntrance;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.sdkdata.constants.Constant;
import com.talnora.sdkdata.entity.Lifecycle;
import com.talnora.sdkdata.entity.PayConfig;
import com.talnora.sdkdata.entity.PlatformConfig;
import com.talnora.sdkdata.entity.params.ParamsBuilder;
import com.talnora.sdkdata.entrance.EfunSDKData;
import com.talnora.sdkdata.entrance.SDKDataManager;

/**
 *  @Description: SDK数据统计公共上报方法
 */
public class EfunSdkDataSubmitUtil {
    /**
     * 函数入口
     * @param context
     * @param config
     */
    public static void submitPlatformConfig(Context context, PlatformConfig config) {
        EfunLogUtil.logI("efunTestData", "submitPlatformConfig");
        // A null or empty code skips the report. config itself must be non-null, since getCode is
        // called on it before any submit.
        if (EfunSDKData.isOpen && EfunStringUtil.isNotEmpty(config.getCode())) {
            SDKDataManager.getInstance().submit(
                    context, config, Constant.PLATFORM_CONFIG, "other", false, config.getMessage(), true, config.getCode());
        }
    }

    /**
     * 函数入口
     * @param context
     * @param config
     */
    public static void submitPlatformCdn(Context context, PlatformConfig config) {
        EfunLogUtil.logI("efunTestData", "submitPlatformCdn");
        // This matches submitPlatformConfig except that the report is tagged Constant.PLATFORM_CDN
        // instead of PLATFORM_CONFIG.
        if (EfunSDKData.isOpen && EfunStringUtil.isNotEmpty(config.getCode())) {
            SDKDataManager.getInstance().submit(
                    context, config, Constant.PLATFORM_CDN, "other", false, config.getMessage(), true, config.getCode());
        }
    }

    //内支付设定  参数 上下文对象 传入的支付信息类 函数名
    public static void submitPayCn(Context context, PayConfig entity,String[] payArrays) {
        EfunLogUtil.logI("efunTestData", "submitPayCn");
        if (EfunSDKData.isOpen && EfunStringUtil.isNotEmpty(entity.getCode())) {
            // Unlike the platform reports, the method array comes from the caller, and the two
            // boolean flags are reversed: true first, then false.
            SDKDataManager.getInstance().submit(
                    context, entity, payArrays, "other", true, entity.getMessage(), false,entity.getCode());
        }
    }

    //内游戏配置类 传递进游戏配置xml中的值
    public static void sumbitConfigCn(Context context,String androidManifest, String code) {
        EfunLogUtil.logI("efunTestData", "sumbitConfigCn");
        if (EfunSDKData.isOpen&&EfunStringUtil.isNotEmpty(androidManifest)) {
            String gameConfig = "gameConfig";
            // Pairs the key "gameConfig" with the text of the string resource of the same name,
            // giving the two-slot method array.
            String[] method = new String[]{gameConfig, EfunResourceUtil.findStringByName(context, gameConfig)};
            String message = androidManifest;

            // The raw manifest text serves as the report message and is also the input that
            // ParamsBuilder turns into the report entity.
            Object entity = ParamsBuilder.builderGameConfigCn(context,androidManifest);
            SDKDataManager.getInstance().submit(
                    context, entity, method, "other", false, message, true, code);
        }
    }

    //登陆信息
    public static void sumbitLoginCn(Context context, Object entity) {
        EfunLogUtil.logI("efunTestData", "sumbitConfigCn");
        if (EfunSDKData.isOpen&&entity!=null) {
            // 调用方的方法名作为上报的函数名
            String function = new Throwable().getStackTrace()[1].getMethodName();
            // The caller's method name is also the key for the string-resource lookup that fills
            // the second slot.
            String[] method = new String[]{function, EfunResourceUtil.findStringByName(context, function)};
            SDKDataManager.getInstance().submit(
                    context, entity, method, "main", false, "\u5df2\u63a5\u5165");
        }
    }

    /**
     * A thin pass-through for callers that build their own method array and type. Only the closed
     * switch or a null entity stops it.
     */
    public static void sumbitCn(Context context, Object entity, String[] method, String type,  boolean canSure, String message) {
        EfunLogUtil.logI("efunTestData", "sumbitCn");
        if (EfunSDKData.isOpen&&entity!=null) {
            SDKDataManager.getInstance().submit(
                    context, entity, method, type, canSure, message);
        }
    }

    //生命周期
    public static void submitLifecycleCn(Context context, String lifecycle) {
        EfunLogUtil.logI("efunTestData", "submitLifecycle");
        if (EfunSDKData.isOpen) {
            Lifecycle bean = new Lifecycle();
            bean.setName(lifecycle);
            // A lifecycle name such as "Resume" becomes the key "lifecycleResume", and the second
            // slot appends the same name after a fixed prefix.
            String[] lifecycleMenthod = new String[]{"lifecycle" + lifecycle, "\u751f\u547d\u5468\u671f-" + lifecycle};
            SDKDataManager.getInstance().submit(
                    context, bean, lifecycleMenthod, "other", false, "\u5df2\u63a5\u5165");
        }
    }

}
