/*
 * Runs an automatic login using values that DataHelper returns for the current activity. login()
 * reads the auto-login type: for "efun" it sends an account-and-password command, and for any
 * other type it sends a third-party command with that type. Both commands run asynchronously
 * through EfunCommandExecute. Each callback parses the JSON response with GsonUtil, fills a
 * LoginParameters and tells the view loginSucceed or loginFail, toasting a message on failure.
 * Each entry point and each callback first checks that the view is still attached. For type "mac",
 * an accepted response is passed to macLoginSelectAction, which branches on the returned status.
 */
package com.talnora.tc.modules.autologin;

import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd2;
import com.talnora.platform.login.comm.execute.EfunUserLoginCmd;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.managers.DomainHelper;
import com.talnora.tc.modules.base.BasePresenter;
import com.talnora.tc.network.been.LoginResponse;
import com.talnora.tc.network.been.ThirdPlateLoginResponse;
import com.talnora.tc.util.GsonUtil;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.SPUtil;

public class AutoLoginPresenter extends BasePresenter<AutoLoginContract.View> implements
        AutoLoginContract.Presenter {

    @Override
    public void login() {
        if (isViewDetachView()) return;
        //根据autoLoginType 选择自动登录方式
        String autoLoginType = DataHelper.getAutoLoginType(mView.getAty());
        // Only the exact string "efun" selects account login; any other value, null included, is
        // passed to thirdPlatLogin as its login type.
        if ("efun".equals(autoLoginType)) {
            efunlogin();
        } else {
            thirdPlatLogin(autoLoginType);
        }
    }


    /**
     * 账户密码登录
     */
    private void efunlogin() {
        if (isViewDetachView()) return;
        mView.showLoading();

        String account = DataHelper.getAccount(mView.getAty());
        String password = DataHelper.getPassword(mView.getAty());
        String advertisersName = DataHelper.getAdvertisersName(mView.getAty());
        String partnerName = DataHelper.getPartnerName(mView.getAty());
        EfunUserLoginCmd loginSign = new EfunUserLoginCmd(
                mView.getAty(),
                account,
                password,
                advertisersName,
                partnerName);

        loginSign.setPreferredUrl(DomainHelper.getLoginPreferredUrl(mView.getAty()));
        loginSign.setSparedUrl(DomainHelper.getLoginSpareUrl(mView.getAty()));
        loginSign.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                LogUtil.logJson("login", cmd.getResponse());
                // The command answers asynchronously, so the view may have been detached in the
                // meantime; without this check mView would be null below.
                if (isViewDetachView()) return;
                LoginResponse loginResponse = GsonUtil.fromJson(cmd.getResponse(), LoginResponse.class);
                // A response that fails to parse or has no code is handled as a timeout: the
                // loading dialog is closed, the localized time-out string is toasted and loginFail
                // is called.
                if (loginResponse == null || TextUtils.isEmpty(loginResponse.getCode())) {
                    mView.hideLoading();
                    mView.toast(getResourceString("e_twui4_t_time_out"));
                    mView.loginFail();
                    return;
                }

                // Only code "1000" is success on this path; any other code toasts the server
                // message and fails. On success the timestamp string is parsed to a long and the
                // login type is fixed to "efun".
                if ("1000".equals(loginResponse.getCode())) {
                    LoginParameters loginParameters = new LoginParameters();
                    loginParameters.setCode(loginResponse.getCode());
                    loginParameters.setUserId(loginResponse.getUserid());
                    loginParameters.setMessage(loginResponse.getMessage());
                    loginParameters.setSign(loginResponse.getSign());
                    loginParameters.setTimestamp(Long.parseLong(loginResponse.getTimestamp()));
                    loginParameters.setLoginType("efun");
                    loginParameters.setUserIconUrl(DataHelper.getAutoLoginIcon(mView.getAty()));
                    // Success is passed on only if hideLoading reports that it closed a dialog
                    // that was still showing; if the dialog is already gone, the result is not
                    // delivered to the view.
                    if (mView.hideLoading()) {
                        mView.loginSucceed(loginParameters);
                    }
                } else {
                    mView.hideLoading();
                    LogUtil.e("login fail : " + loginResponse.getMessage());
                    mView.toast(loginResponse.getMessage());
                    mView.loginFail();
                }
            }
        });

        // Executes with EfunResConfiguration.mContext rather than the activity; the callback set
        // above receives the finished command.
        EfunCommandExecute.getInstance().asynExecute(EfunResConfiguration.mContext, loginSign);
    }

    /**
     * 第三方账户登录
     *
     * @param loginType 登录方式
     */
    private void thirdPlatLogin(final String loginType) {
        if (isViewDetachView()) return;
        mView.showLoading();
        final String advertisersName = DataHelper.getAdvertisersName(mView.getAty());
        final String partnerName = DataHelper.getPartnerName(mView.getAty());
        final String thirdPlateId = DataHelper.getAutoLoginThirdplateid(mView.getAty());
        // Stays empty for every type except "fb", where it is read from SPUtil with the
        // third-party id as the key.
        String bussessId = "";
        if ("fb".equals(loginType))
            bussessId = SPUtil.get(mView.getAty(), thirdPlateId);

        EfunThirdPlatLoginOrRegCmd2 thirdPlatLoginCmd = new EfunThirdPlatLoginOrRegCmd2(
                EfunResConfiguration.mContext,
                thirdPlateId,
                advertisersName,
                partnerName,
                "android", loginType, bussessId);
        thirdPlatLoginCmd.setPreferredUrl(DomainHelper.getLoginPreferredUrl(mView.getAty()));
        thirdPlatLoginCmd.setSparedUrl(DomainHelper.getLoginSpareUrl(mView.getAty()));
        thirdPlatLoginCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                LogUtil.logJson("thirdPlatLogin", cmd.getResponse());
                // Unlike the account path, a loading dialog that is no longer showing stops all
                // handling here, failures included; when it was showing, this call closes it
                // before the response is examined.
                if (isViewDetachView() || !mView.hideLoading()) return;
                ThirdPlateLoginResponse thirdPlateLoginResponse = GsonUtil.fromJson(cmd.getResponse(), ThirdPlateLoginResponse.class);
                if (thirdPlateLoginResponse == null || TextUtils.isEmpty(thirdPlateLoginResponse.getCode())) {
                    mView.toast(getResourceString("e_twui4_t_time_out"));
                    mView.loginFail();
                    return;
                }

                // Codes "1000" and "1006" both count as success; "mac" logins also accept "1010"
                // below.
                boolean success = "1000".equals(thirdPlateLoginResponse.getCode())
                        || "1006".equals(thirdPlateLoginResponse.getCode());

                String msg = thirdPlateLoginResponse.getMessage();
                LoginParameters loginParameters = new LoginParameters();
                loginParameters.setLoginType(loginType);
                loginParameters.setThirdPlateId(thirdPlateId);
                loginParameters.setUserIconUrl(DataHelper.getAutoLoginIcon(mView.getAty()));
                loginParameters.setUserId(thirdPlateLoginResponse.getUserid());
                // The timestamp is optional here: an empty value leaves it unset, and a
                // non-numeric one is logged and also left unset instead of aborting the login.
                if (!TextUtils.isEmpty(thirdPlateLoginResponse.getTimestamp()))
                    try {
                        loginParameters.setTimestamp(Long.valueOf(thirdPlateLoginResponse.getTimestamp()));
                    } catch (NumberFormatException e) {
                        LogUtil.e("NumberFormatException in thirdPlatLogin");
                        e.printStackTrace();
                    }
                loginParameters.setSign(thirdPlateLoginResponse.getSign());
                loginParameters.setCode(thirdPlateLoginResponse.getCode());
                loginParameters.setMessage(thirdPlateLoginResponse.getMessage());
                loginParameters.setStatus(thirdPlateLoginResponse.getStatus());
                // For "mac", an accepted code is not yet a success: macLoginSelectAction decides
                // by status. For example, code "1010" with status 1 opens the notice dialog
                // instead of logging in.
                if ("mac".equals(loginType)) {
                    if (success || "1010".equals(thirdPlateLoginResponse.getCode())) {
                        macLoginSelectAction(loginParameters);
                    } else {
                        LogUtil.e("thirdPlatLogin : " + msg);
                        mView.toast(msg);
                        mView.loginFail();
                    }
                } else {
                    if (success) {
                        mView.loginSucceed(loginParameters);
                    } else {
                        LogUtil.e("thirdPlatLogin : " + msg);
                        mView.toast(msg);
                        mView.loginFail();
                    }
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(EfunResConfiguration.mContext, thirdPlatLoginCmd);

    }

    /**
     * status说明：
     * -1:登入正常，不需要提示界面
     * 0:已绑定，提示后登录失败
     * 1:达到提示限制，弹出选择提示
     * 2:达到登入上限，弹出警告
     */
    private void macLoginSelectAction(LoginParameters loginParameters) {
        int status = loginParameters.getStatus();
        // The status is copied from the server response in thirdPlatLogin. Status -1 calls
        // loginSucceed and 0 calls loginFail, while 1 and 2 hand control to dialogs on the view;
        // the loading dialog was already closed before this point.
        switch (status) {
            case -1:
                LogUtil.i("免注册登入正常,不需要弹出提示");
                mView.loginSucceed(loginParameters);
                break;
            case 0:
                LogUtil.i("免注册账号已绑定，提示使用绑定的efun账号登入");
                mView.toast(loginParameters.getMessage());
                mView.loginFail();
                break;
            case 1:
                LogUtil.i("免注册达到提示限制，弹出选择提示");
                mView.macNoticeDialog(loginParameters);
                break;
            case 2:
                LogUtil.i("免注册达到登入上限，必须绑定账号");
                mView.macWarnDialog(loginParameters.getMessage());
                break;
            default:
                LogUtil.e("免注册登入,出现未知错误，status --> " + status);
                break;
        }
    }
}
