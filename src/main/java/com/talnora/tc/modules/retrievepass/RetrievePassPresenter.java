/*
 * Sends three password-retrieval requests for a login name: checking whether the account has bound
 * verification data, requesting a verification code, and setting a new password with that code.
 * Each method builds a POST form with the game code, a millisecond timestamp, the SDK language and
 * an MD5 signature that starts with the app key. It sends the form to the login preferred domain,
 * with a spare domain also supplied, and reports back through the attached view. Each entry point
 * and each callback checks isViewDetachView before touching mView, and the loading indicator is
 * shown before sending and hidden in both callbacks.
 */
package com.talnora.tc.modules.retrievepass;

import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.managers.DomainHelper;
import com.talnora.tc.modules.base.BasePresenter;
import com.talnora.tc.network.HttpRequestClient;
import com.talnora.tc.network.RequestBeen;
import com.talnora.tc.network.RequestCallback;
import com.talnora.tc.network.been.BaseResponse;
import com.talnora.tc.network.been.UserAuthMsgResponse;
import com.talnora.tc.util.GsonUtil;
import com.talnora.tc.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * mView, isViewDetachView and getResourceString come from BasePresenter; mView is only used after
 * the detach check has passed.
 */
public class RetrievePassPresenter extends BasePresenter<RetrieveContract.View> implements RetrieveContract.Presenter {


    @Override
    public void checkBindState(String username) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();

        String gameCode = EfunResConfiguration.getGameCode(mView.getAty());
        String timeStamp = System.currentTimeMillis() + "";
        // The digest input is app key, timestamp, username, then game code; the other two requests
        // concatenate in different orders, and changing the order changes the digest.
        String signature = EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(mView.getAty()) + timeStamp + username + gameCode, false) ;
        Map<String, String> params = new HashMap<>();
        params.put("loginName",username);
        params.put("gameCode", gameCode);
        params.put("timestamp", timeStamp);
        params.put("language", EfunResConfiguration.getSDKLanguage(mView.getAty()));
        params.put("signature",  signature);
        RequestBeen request = new RequestBeen.Builder()
                .preferredDomain(DomainHelper.getLoginPreferredUrl(mView.getAty()))
                .spareDomain(DomainHelper.getLoginSpareUrl(mView.getAty()))
                .interfaceAddr("assist_checkUserHasAuthMsg.shtml")
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // The raw response is logged before the detach check, so it is logged even
                        // when the view has already gone.
                        LogUtil.logJson("checkBindState",data);
                        if (isViewDetachView()){
                            return;
                        }
                        // hideLoading returns a boolean here, and the response is parsed and acted
                        // on only when it returns true; the other two callbacks ignore that
                        // result.
                        if (mView.hideLoading()) {
                            UserAuthMsgResponse entity = GsonUtil
                                    .fromJson(data,
                                            UserAuthMsgResponse.class);
                            if (entity == null) {
                            } else if ("1000".equals(entity.getCode())) {
                                // Only code "1000" counts as success, and the whole parsed entity
                                // is handed to the view rather than just a flag.
                                mView.handleBindState(entity);
                            } else {
                                // Any other code is logged and its server message is shown to the
                                // user unchanged.
                                LogUtil.e("checkBindState fail : " + entity.getMessage());
                                mView.toast(entity.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // The view may have detached while the request was in flight, so the check
                        // is repeated inside the callback.
                        if (isViewDetachView()){
                            return;
                        }
                        mView.hideLoading();
                        // Every transport failure shows the same e_twui4_t_time_out string,
                        // whatever the actual cause.
                        mView.toast(getResourceString("e_twui4_t_time_out"));
                    }
                }).build();
        HttpRequestClient.newCall(request, mView.getAty(), HttpRequestClient.Request.POST,false).execute();

    }

    /**
     * 请求验证码
     *
     * @param type 验证码类型
     */
    @Override
    public void getVerificationCode(String username, String type) {
        if (isViewDetachView()) {
            return;
        }
        mView.showLoading();

        String gameCode = EfunResConfiguration.getGameCode(mView.getAty());
        String timeStamp = System.currentTimeMillis() + "";
        // The order here is app key, timestamp, game code, then username, which differs from
        // checkBindState.
        String signature = EfunStringUtil
                .toMd5(EfunResConfiguration.getAppKey(mView.getAty()) +
                        timeStamp + gameCode + username, false);
        Map<String, String> params = new HashMap<>();
        params.put("loginName", username);
        params.put("gameCode", gameCode);
        params.put("timestamp", timeStamp);
        params.put("language", EfunResConfiguration.getSDKLanguage(mView.getAty()));
        params.put("signature", signature);
        // type is sent as a field but is not part of this signature, unlike in changePassword.
        params.put("type", type);
        RequestBeen request = new RequestBeen.Builder()
                .preferredDomain(DomainHelper.getLoginPreferredUrl(mView.getAty()))
                .spareDomain(DomainHelper.getLoginSpareUrl(mView.getAty()))
                .interfaceAddr("assist_loadCodeForLoginName.shtml")
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtil.logJson("VerificationCode",data);
                        if (isViewDetachView()){
                            return;
                        }
                        mView.hideLoading();
                        BaseResponse entity = GsonUtil
                                .fromJson(data, BaseResponse.class);
                        if (entity == null) {
                        } else if ("1000".equals(entity.getCode())) {
                            // On success the view only gets a confirmation call; nothing from the
                            // response body is passed on.
                            mView.toastVerificationCode();
                        } else {
                            LogUtil.e("getVerificationCode fail : " + entity.getMessage());
                            mView.toast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onError() {
                        if (isViewDetachView()){
                            return;
                        }
                        mView.hideLoading();
                        mView.toast(getResourceString("e_twui4_t_time_out"));
                    }
                }).build();
        HttpRequestClient.newCall(request, mView.getAty(), HttpRequestClient.Request.POST,false).execute();
    }

    /**
     * 修改密码
     *
     * @param username    用户名
     * @param password    新密码
     * @param verifyAgain 新密码的确认
     * @param type        验证码类型
     */
    @Override
    public void changePassword(String username, String password, String verifyAgain, String type, String verifyCode) {
        if (isViewDetachView()) {
            return;
        }
        // The checks run in this order and stop at the first failure, so the user sees one toast
        // at a time, and the loading indicator appears only once every check has passed.
        if (TextUtils.isEmpty(username)) {
            mView.toast(getResourceString("e_twui4_t_account_empty"));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            mView.toast(getResourceString("e_twui4_t_verify_empty"));
            return;
        }
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(verifyAgain)) {
            mView.toast(getResourceString("e_twui4_t_password_empty"));
            return;
        }
        // Only password is length-checked, from 6 to 18 inclusive, and verifyAgain must then match
        // it exactly; for example, "abc12" (5 characters) is rejected, while an 18-character
        // password passes.
        if (password.length() < 6 || password.length() > 18) {
            mView.toast(getResourceString("e_twui4_t_password_format"));
            return;
        }
        if (!password.equals(verifyAgain)) {
            mView.toast(getResourceString("e_twui4_t_password_equal"));
            return;
        }

        mView.showLoading();

        String gameCode = EfunResConfiguration.getGameCode(mView.getAty());
        String timeStamp = System.currentTimeMillis() + "";
        // This signature covers username, code, new password, game code and type, in that order,
        // after the app key and timestamp.
        String signature = EfunStringUtil
                .toMd5(EfunResConfiguration.getAppKey(mView.getAty()) +
                        timeStamp + username + verifyCode + password+gameCode+type, false);
        Map<String, String> params = new HashMap<>();
        params.put("loginName", username);
        params.put("newPwd", password);
        params.put("gameCode", gameCode);
        params.put("code", verifyCode);
        params.put("timestamp", timeStamp);
        params.put("language", EfunResConfiguration.getSDKLanguage(mView.getAty()));
        params.put("signature", signature);
        params.put("type", type);
        RequestBeen request = new RequestBeen.Builder()
                .preferredDomain(DomainHelper.getLoginPreferredUrl(mView.getAty()))
                .spareDomain(DomainHelper.getLoginSpareUrl(mView.getAty()))
                .interfaceAddr("assist_codeChangePwd.shtml")
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtil.logJson("codeChangePwd",data);
                        if (isViewDetachView()){
                            return;
                        }
                        mView.hideLoading();
                        BaseResponse entity = GsonUtil
                                .fromJson(data, BaseResponse.class);
                        if (entity == null) {
                        } else if ("1000".equals(entity.getCode())) {
                            // The new credentials are stored locally before the view is told,
                            // using the method's own arguments captured by the callback.
                            DataHelper.saveAccountInfo(mView.getAty(), username, password);
                            mView.changeSucceed(username, password);
                        } else {
                            LogUtil.e("codeChangePwd fail : " + entity.getMessage());
                            mView.toast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onError() {
                        if (isViewDetachView()){
                            return;
                        }
                        mView.hideLoading();
                        mView.toast(getResourceString("e_twui4_t_time_out"));
                    }
                }).build();
        HttpRequestClient.newCall(request, mView.getAty(), HttpRequestClient.Request.POST,false).execute();
    }

}
