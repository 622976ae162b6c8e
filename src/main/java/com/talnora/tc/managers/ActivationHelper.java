/*
 * Tracks whether a warm-up activation code must be entered, keeping a persisted status integer
 * under ACTIVATION_CODE through SPUtil. checkActivationStatus queries the login server only while
 * that status equals ACTIVATION_UNKNOW and stores the outcome. isNeedActivation then reports true
 * only for ACTIVATION_UNVERIFIED. alreadyActivation and setActivationUnknow overwrite the stored
 * status directly; the latter makes the next checkActivationStatus call query again. A separate
 * in-memory flag, newActivation, is set by setNewActivation and read by isRandomActivation.
 */
package com.talnora.tc.managers;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.platform.login.comm.jnibridge.CCJ;
import com.talnora.tc.network.HttpRequestClient;
import com.talnora.tc.network.RequestBeen;
import com.talnora.tc.network.RequestCallback;
import com.talnora.tc.network.been.BaseResponse;
import com.talnora.tc.util.GsonUtil;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 预热码助手类
 */
public class ActivationHelper {

    private static final String ACTIVATION_CODE = "ACTIVATION_CODE";// 预热码激活状态

    private static final int ACTIVATION_UNKNOW = 0;// ACTIVATION_CODE激活状态：未知
    private static final int ACTIVATION_VERIFIED = 1;// ACTIVATION_CODE激活状态：已授权
    private static final int ACTIVATION_UNVERIFIED = 2;// ACTIVATION_CODE激活状态：未授权

    /**
     * Held only in memory, so it is null until setNewActivation runs in the current process.
     */
    private static String newActivation;

    /**
     * 是否需要输入预热码
     */
    public static boolean isNeedActivation(Context context) {
        boolean isNeed = false;
        // Unknown and verified both mean no code is asked for; only the value 2, stored when the
        // server rejects the device, triggers the prompt.
        if (ACTIVATION_UNVERIFIED == SPUtil.getInteger(context, ACTIVATION_CODE)) {
            isNeed = true;
            LogUtil.i("需要预热码");
        } else {
            LogUtil.i("不需要预热码");
        }

        return isNeed;
    }

    public static boolean isRandomActivation(Context context) {
        // Only the exact string "false" yields false; null, an empty string or any other value,
        // including "FALSE", yields true. The context argument is not used.
        return !"false".equals(newActivation);
    }

    public static void setNewActivation(Context context, String newActivation) {
        ActivationHelper.newActivation = newActivation;
    }

    public static void alreadyActivation(Context context) {
        SPUtil.saveInteger(context, ACTIVATION_CODE, ACTIVATION_VERIFIED);
    }

    public static void setActivationUnknow(Context context) {
        SPUtil.saveInteger(context, ACTIVATION_CODE, ACTIVATION_UNKNOW);
    }

    /**
     * 检查预热码状态
     */
    public static void checkActivationStatus(final Context context) {
        int status = SPUtil.getInteger(context, ACTIVATION_CODE);
        // Once a check has stored verified or unverified, later calls send no request until the
        // status is reset to unknown.
        if (status == ACTIVATION_UNKNOW) {
            Map<String, String> params = new HashMap<>();
            params.put("gameCode", EfunResConfiguration.getGameCode(context));
            params.put("equipmentCode", EfunLocalUtil.getLocalAndroidId(context));
            params.put("mac", EfunLocalUtil.getLocalMacAddress(context));
            params.put("imei", EfunLocalUtil.getLocalImeiAddress(context));
            // The request targets the preferred login domain with the spare one as fallback, both
            // from DomainHelper and ending in "/" so the interface address can be appended.
            RequestBeen beenBuilder = new RequestBeen.Builder()
                    .preferredDomain(DomainHelper.getLoginPreferredUrl(context))
                    .spareDomain(DomainHelper.getLoginSpareUrl(context))
                    .interfaceAddr("standard_checkIsBound.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtil.logJson("ActivationStatus", result);
                            BaseResponse response = GsonUtil.fromJson(result, BaseResponse.class);
                            if (response != null) {
                                // Example: code "1000" stores 1 (verified) and "2000" stores 0, so
                                // the next call checks again. Any other code, such as "1010",
                                // stores 2, which makes isNeedActivation return true.
                                if (Constants.Result.RETURN_SUCCESS.equals(response.getCode())) {
                                    SPUtil.saveInteger(context, ACTIVATION_CODE, ACTIVATION_VERIFIED);
                                } else if (Constants.Result.ACTIVATION_CLOSE.equals(response.getCode())) {// 预热关闭
                                    SPUtil.saveInteger(context, ACTIVATION_CODE, ACTIVATION_UNKNOW);
                                } else {
                                    SPUtil.saveInteger(context, ACTIVATION_CODE, ACTIVATION_UNVERIFIED);
                                }
                            } else {// 结果为空
                                // A body that cannot be parsed into a BaseResponse resets the
                                // status to unknown, so an unreadable reply never marks the device
                                // unverified.
                                SPUtil.saveInteger(context, ACTIVATION_CODE, ACTIVATION_UNKNOW);
                            }
                        }

                        // On a request error the stored status is left untouched, so it stays
                        // unknown and the next call sends the request again.
                        @Override
                        public void onError() {

                        }
                    }).build();

            HttpRequestClient
                    .newCall(beenBuilder, CCJ.getContext(), HttpRequestClient.Request.POST, false)
                    .execute();
        }
    }
}
