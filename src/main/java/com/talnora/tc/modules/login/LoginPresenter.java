/*
 * Logs a user in through two chained network stages. The first validates the input, shows loading
 * and sends a login command; a response code "1000" is turned into LoginParameters, and the
 * credentials are saved. The second stage fetches the user's icon with a signed GET request and
 * then calls the view's loginSucceed. Each callback first checks isViewDetachView, and each stage
 * only continues when hideLoading() returns true. Icon failures fall back to a default icon
 * resource, so a successful login is still reported.
 */
package com.talnora.tc.modules.login;

import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.execute.EfunUserLoginCmd;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.managers.DomainHelper;
import com.talnora.tc.modules.base.BasePresenter;
import com.talnora.tc.network.HttpRequestClient;
import com.talnora.tc.network.RequestBeen;
import com.talnora.tc.network.RequestCallback;
import com.talnora.tc.network.been.LoginResponse;
import com.talnora.tc.network.been.UserPictureResponse;
import com.talnora.tc.util.GsonUtil;
import com.talnora.tc.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    @Override
    public void login(final String account, final String password) {

        // Without an attached view there is nothing to report to, so no request is made.
        if (isViewDetachView()) {
            return;
        }

        // Empty input, including blank input the fragment trimmed to "", is rejected with a toast
        // before any network call.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            mView.toast(getResourceString("e_twui4_t_account_pass_empty"));
            return;
        }


        // Each exit of the callback below calls hideLoading to balance this.
        mView.showLoading();


        String partnerName = DataHelper.getPartnerName(mView.getAty());
        String advertisersName = DataHelper.getAdvertisersName(mView.getAty());
        EfunUserLoginCmd efunUserLoginCmd = new EfunUserLoginCmd(mView.getAty(), account, password, advertisersName, partnerName);
        // The same preferred and spare login domains are reused for the icon request.
        efunUserLoginCmd.setPreferredUrl(DomainHelper.getLoginPreferredUrl(mView.getAty()));
        efunUserLoginCmd.setSparedUrl(DomainHelper.getLoginSpareUrl(mView.getAty()));
        efunUserLoginCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efunCommand) {

                // The raw response is logged even when the view has since detached.
                LogUtil.logJson("login", efunCommand.getResponse());

                if (!isViewDetachView()) {
                    LoginResponse response = GsonUtil.fromJson(efunCommand.getResponse(), LoginResponse.class);

                    // A response that does not parse or has a blank code is reported to the user
                    // as a timeout.
                    if (response == null || TextUtils.isEmpty(response.getCode())) {
                        mView.hideLoading();
                        mView.toast(getResourceString("e_twui4_t_time_out"));
                        LogUtil.e("login fail without message!");
                        return;
                    }

                    // Only "1000" counts as success; any other non-empty code shows the server's
                    // message.
                    if ("1000".equals(response.getCode())) {

                        LoginParameters loginParameters = new LoginParameters();
                        loginParameters.setCode(response.getCode());
                        loginParameters.setUserId(response.getUserid());
                        loginParameters.setMessage(response.getMessage());
                        loginParameters.setSign(response.getSign());
                        try {
                            // A non-numeric timestamp is logged and left at whatever
                            // LoginParameters holds by default, and the login continues.
                            loginParameters.setTimestamp(Long.parseLong(response.getTimestamp()));
                        } catch (NumberFormatException e) {
                            LogUtil.e("NumberFormatException in login");
                            e.printStackTrace();
                        }
                        loginParameters.setLoginType("efun");

                        // Credentials are saved through DataHelper only after a success code.
                        DataHelper.saveAccountInfo(mView.getAty(), account, password);

                        // When hideLoading() returns false, no icon is fetched and loginSucceed is
                        // never called.
                        if (mView.hideLoading()) {
                            getUserPicture(loginParameters);
                        }

                    } else {
                        mView.hideLoading();
                        LogUtil.e("login fail : " + response.getMessage());
                        mView.toast(response.getMessage());
                    }
                }
            }
        });

        // Runs asynchronously on the configured global context rather than the view's activity.
        EfunCommandExecute.getInstance().asynExecute(EfunResConfiguration.mContext, efunUserLoginCmd);

    }

    /**
     * 获取用户头像。
     *
     * @param parameters 登录信息。
     */
    private void getUserPicture(final LoginParameters parameters) {

        if (isViewDetachView()) {
            return;
        }

        mView.showLoading();

        String gameCode = EfunResConfiguration.getGameCode(mView.getAty());
        // The millisecond timestamp string is used both in the signature and as the sent
        // parameter, so the two always match.
        String timestamp = System.currentTimeMillis() + "";
        //md5(appKey + timestamp + userId + gameCode)
        String signature = EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(mView.getAty()) + timestamp + parameters.getUserId() + gameCode, false);

        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(parameters.getUserId()));
        params.put("signature", signature);
        params.put("timestamp", timestamp);
        params.put("gameCode", gameCode);
        // Asks only for the icon field, in its small size.
        params.put("fields", "icon");
        params.put("iconSize", "small");

        RequestBeen requestBeen = new RequestBeen.Builder()
                .preferredDomain(DomainHelper.getLoginPreferredUrl(mView.getAty()))
                .spareDomain(DomainHelper.getLoginSpareUrl(mView.getAty()))
                .interfaceAddr("assist_loadUserExpandMsg.shtml")
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {

                        LogUtil.logJson("getUserPicture", result);

                        if (!isViewDetachView()) {
                            UserPictureResponse response = GsonUtil.fromJson(result, UserPictureResponse.class);

                            // A missing or blank icon falls back to the default icon resource
                            // string.
                            if (response != null && !TextUtils.isEmpty(response.getIcon())) {
                                parameters.setUserIconUrl(response.getIcon());
                            } else {
                                parameters.setUserIconUrl(getResourceString("e_twui4_default_icon"));
                            }

                            // loginSucceed is called only when hideLoading() returns true.
                            if (mView.hideLoading()) {
                                mView.loginSucceed(parameters);
                            }

                        }
                    }

                    @Override
                    public void onError() {
                        if (!isViewDetachView()) {
                            // A failed icon request still completes the login, using the default
                            // icon.
                            parameters.setUserIconUrl(getResourceString("e_twui4_default_icon"));

                            if (mView.hideLoading()) {
                                mView.loginSucceed(parameters);
                            }

                        }
                    }
                })
                .build();

        HttpRequestClient.newCall(requestBeen, mView.getAty(), HttpRequestClient.Request.GET, false).execute();

    }

}
