/*
 * Builds parameter maps for two platform requests, the floating-button settings and the member
 * info, and sends each as a POST through RequestTask. Responses are parsed with Gson into
 * FloatingButtons or MemberInfo and handed to the one static CreateManagerCallback, together with
 * the time value the caller passed in; a failed request reports its interface address instead. The
 * listener is read only when a response comes back, so it must be registered with setmCallback
 * before then, and with no listener the response is dropped unparsed. Building the float-button
 * parameters also restarts the online-time counter.
 */
package com.meldaro.twplatform.manager;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.meldaro.twplatform.entrance.PlatformEntity;
import com.meldaro.twplatform.http.DomainHelper;
import com.meldaro.twplatform.http.RequestBean;
import com.meldaro.twplatform.http.RequestCallback;
import com.meldaro.twplatform.http.RequestTask;
import com.meldaro.twplatform.manager.bean.FloatingButtons;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.util.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CreateManager {

    /**
     * Single listener shared by both requests; setting a new one redirects any responses that are
     * still pending.
     */
    private static CreateManagerCallback mCallback;

    public static void setmCallback(CreateManagerCallback callback) {
        mCallback = callback;
    }

    /**
     * time is not sent to the server; it is passed back unchanged so the caller can match the
     * response to its request.
     */
    public static void openFloatButton(final Context context, PlatformEntity platformEntity, final long time) {
        Map<String, String> params = new HashMap<>();
        params.put("flag", "platformButton");  //客户端默认传
        params.put("gameCode", platformEntity.getGameCode());
        params.put("isNew", "1");  //客户端默认传
        params.put("language", platformEntity.getLanguage());
        params.put("osVersion", EfunLocalUtil.getOsVersion());
        params.put("packageVersion", Constants.PACKAGE_VERSION); //客户端默认传
        params.put("payFrom", platformEntity.getPayFrom());
        // Side effect: this saves uid as the previous user and resets the online-time total, so
        // each call starts a new counting period; the value has the form
        // previousUid_minutes_0-uid.
        params.put("plateFormOnline", OnlineTimeCounter.getPreviousOnlineTime(context, platformEntity.getUid()));
        params.put("roleLevel", platformEntity.getEfunLevel());
        params.put("sign", platformEntity.getSign());
        params.put("timestamp", platformEntity.getTimestamp());
        params.put("userId", platformEntity.getUid());
        params.put("versionCode", EfunLocalUtil.getVersionName(context));  //客户端版本名

        // This request has a spare game domain as well as a preferred one; getMemberInfo supplies
        // only the preferred platform domain.
        RequestBean bean = new RequestBean.Builder()
                .preferredDomain(DomainHelper.getGamePreferredUrl(context))
                .spareDomain(DomainHelper.getGameSpareUrl(context))
                .interfaceAddr(Constants.GAME_OPENFLOATBUTTON)
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (mCallback != null) {
                            FloatingButtons floatingButtons = GsonUtil.getGson().fromJson(result, FloatingButtons.class);
                            mCallback.floatButton(floatingButtons, time);
                        }
                    }

                    @Override
                    public void onError() {
                        if (mCallback != null) {
                            // The interface address tells the listener which of the two requests
                            // failed.
                            mCallback.error(Constants.GAME_OPENFLOATBUTTON);
                        }
                    }
                })
                .build();
        RequestTask.newTask(bean, RequestTask.RequestType.POST).execute();
    }

    public static void getMemberInfo(final Context context, PlatformEntity platformEntity, final long time){
        Map<String, String> params = new HashMap<>();
        params.put("appPackageVersion", Constants.PACKAGE_VERSION);
        params.put("channel", "efun");
        params.put("crossdomain", "false");
        params.put("deviceType", "android");
        params.put("deviceinfo", EfunLocalUtil.getDeviceType());
        params.put("fromType", "sdk");
        params.put("gameCode", platformEntity.getGameCode());
        params.put("gamePackageVersion", EfunLocalUtil.getVersionName(context));
        // Unlike openFloatButton, the language here comes from the SDK configuration, not from
        // platformEntity.
        params.put("language", EfunResConfiguration.getSDKLanguage(context));
        params.put("loginType", platformEntity.getLoginType());
        // Client-side local time when the request is built, produced by formatDate.
        params.put("ltClient", formatDate());
        params.put("platform", Constants.PLATFORM);
        params.put("roleId", platformEntity.getRoleId());
        params.put("screenHV", "H");
        params.put("serverCode", platformEntity.getServerCode());
        params.put("sign", platformEntity.getSign());
        params.put("timestamp", platformEntity.getTimestamp());
        params.put("uid", platformEntity.getUid());

        RequestBean bean = new RequestBean.Builder()
                .preferredDomain(DomainHelper.getPlatformPreferredUrl(context))
                .interfaceAddr(Constants.MEMBERINFO)
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (mCallback != null){
                            MemberInfo memberInfo = GsonUtil.getGson().fromJson(result, MemberInfo.class);
                            mCallback.memberInfo(memberInfo, time);
                        }
                    }

                    @Override
                    public void onError() {
                        if (mCallback != null){
                            mCallback.error(Constants.MEMBERINFO);
                        }
                    }
                })
                .build();
        RequestTask.newTask(bean, RequestTask.RequestType.POST).execute();
    }

    /**
     * 格式化当前时间
     */
    public static String formatDate(){
        // 24-hour pattern; a new formatter is created on every call and uses the device's default
        // locale and time zone.
        String temp = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(temp);
        return format.format(new Date(System.currentTimeMillis()));
    }

}
