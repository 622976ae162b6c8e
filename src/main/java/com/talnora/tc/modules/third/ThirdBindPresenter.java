/*
 * Checks an account name and password, gets an id from the chosen third-party sign-in (Google,
 * Facebook, Baha or the device UUID), then sends a bind request that links that id to the account.
 * bind runs the input checks and starts the sign-in for the chosen type. Each sign-in helper's
 * success callback hands its id to bindThirdIdWithEfunAccount. That method runs an asynchronous
 * command and turns the reply into LoginParameters for the view. Each asynchronous callback checks
 * isViewDetachView again, because the view may be detached while a sign-in or network call is
 * pending.
 */
package com.talnora.tc.modules.third;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.execute.EfunBindCmd;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.managers.DomainHelper;
import com.talnora.tc.modules.base.BasePresenter;
import com.talnora.tc.util.BahaUtil;
import com.talnora.tc.util.FBUtil;
import com.talnora.tc.util.GoogleUtil;
import com.talnora.tc.util.GsonUtil;
import com.talnora.tc.util.LogUtil;
import com.talnora.tc.util.TrackUtil;

public class ThirdBindPresenter extends BasePresenter<ThirdBindContract.View> implements ThirdBindContract.Presenter {

    @Override
    public void bind(String type, final String account, final String password) {

        // Returns with no message when no view is attached, because every branch below reports
        // through mView.
        if (isViewDetachView()) return;

        // 输入值的判断
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            mView.toast(getResourceString("e_twui4_t_account_pass_empty"));
            return;
        }

        // The account must start with an ASCII letter followed by 5 to 17 word characters
        // (letters, digits, underscore), so 6 to 18 in total. For example, "a12345" passes, while
        // "1abcde" (starts with a digit) and "ab_cd" (5 characters) fail.
        if (!account.matches("^[a-zA-Z]\\w{5,17}$")) {
            mView.toast(getResourceString("e_twui4_t_account_format"));
            return;
        }

        // Rejects names that start with either prefix in the pattern, ignoring case, followed by
        // at least one more character. With the 18-character cap above, every such name that got
        // this far is caught.
        if (account.toLowerCase().matches("^(efun|yh)[\\w\\W]{1,46}$")) {
            mView.toast(getResourceString("e_twui4_t_account_format2"));
            return;
        }

        // Both bounds are inclusive: 6 and 18 characters pass, 5 and 19 fail. There is no rule on
        // which characters may be used.
        if (password.length() < 6 || password.length() > 18) {
            mView.toast(getResourceString("e_twui4_t_password_format"));
            return;
        }

        // The type strings match the ones ThirdFragment passes. An unknown type is only logged and
        // the user sees nothing.
        switch (type) {
            case "google":
                // Google sign-in completes asynchronously. The returned Google id is the
                // third-party id that gets bound.
                GoogleUtil.login(new GoogleUtil.Callback() {
                    @Override
                    public void onSuccess(GoogleUtil.GoogleUser googleUser) {
                        if (!isViewDetachView()) {
                            bindThirdIdWithEfunAccount(googleUser.getGoogleId(), "google", account, password);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtil.e(msg);
                        if (!isViewDetachView()) {
                            mView.toast(msg);
                        }
                    }
                });
                break;
            case "fb":
                // Facebook sign-in needs the current activity. Its user's Facebook id becomes the
                // third-party id.
                FBUtil.bind(mView.getAty(), new FBUtil.Callback() {
                    @Override
                    public void onSuccess(FBUtil.FacebookUser facebookUser) {
                        if (!isViewDetachView()) {
                            bindThirdIdWithEfunAccount(facebookUser.getFbId(), "fb", account, password);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtil.e(msg);
                        if (!isViewDetachView()) {
                            mView.toast(msg);
                        }
                    }
                });
                break;
            case "baha":
                // Baha sign-in returns its id as a plain string.
                BahaUtil.login(mView.getAty(), new BahaUtil.Callback() {
                    @Override
                    public void onSuccess(String bahaId) {
                        if (!isViewDetachView()) {
                            bindThirdIdWithEfunAccount(bahaId, "baha", account, password);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtil.e(msg);
                        if (!isViewDetachView()) {
                            mView.toast(msg);
                        }
                    }
                });
                break;
            // The device UUID serves as the third-party id, but only once storage write permission
            // has been granted. Without it the case only logs, and the fragment requests the
            // permission before calling here.
            case "mac":
                // 需已获得读写存储卡权限
                boolean permission = (ActivityCompat.checkSelfPermission(mView.getAty(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED);
                if (permission) {
                    String uuid = EfunLocalUtil.getEfunUUid(mView.getAty());
                    LogUtil.i("uuid " + uuid);
                    bindThirdIdWithEfunAccount(uuid, "mac", account, password);
                } else {
                    LogUtil.e("mac login while permission deny!");
                }
                break;
            default:
                LogUtil.e("ThirdBindPresenter bind type is not expected !");
                break;
        }
    }


    /**
     * Sends the bind request and reports the outcome to the view. On success the reply already
     * carries everything needed to log in, so no separate login call follows. The account and
     * password have already been validated by bind.
     */
    private void bindThirdIdWithEfunAccount(String thirdPlateId, final String thirdPlate, final String account, final String password) {

        if (isViewDetachView()) return;

        // 绑定的网络请求，成功后得到登录的所有数据，登录即可，不用重新调登录
        mView.showLoading();

        String advertisersName = DataHelper.getAdvertisersName(mView.getAty());
        String partnerName = DataHelper.getPartnerName(mView.getAty());
        EfunBindCmd bindCmd = new EfunBindCmd(mView.getAty(), thirdPlateId, account, password, "", thirdPlate, "android", advertisersName, partnerName);
        // The command gets both a preferred and a spare login URL from DomainHelper.
        bindCmd.setPreferredUrl(DomainHelper.getLoginPreferredUrl(mView.getAty()));
        bindCmd.setSparedUrl(DomainHelper.getLoginSpareUrl(mView.getAty()));
        bindCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efunCommand) {
                LogUtil.logJson(efunCommand.getResponse());

                // If the view went away while the request was running, the reply is only logged,
                // and the loading indicator is never hidden.
                if (isViewDetachView()) return;

                mView.hideLoading();

                ThirdBindResponse thirdBindResponse = GsonUtil.fromJson(efunCommand.getResponse(), ThirdBindResponse.class);
                // An unparseable reply, or one with an empty code, is shown to the user as a
                // timeout.
                if (thirdBindResponse == null || TextUtils.isEmpty(thirdBindResponse.getCode())) {
                    mView.toast(getResourceString("e_twui4_t_time_out"));
                    return;
                }

                // Any code other than "1000" counts as failure. The server message is shown only
                // when it is non-empty; otherwise the failure is only logged.
                if (!"1000".equals(thirdBindResponse.getCode())) {
                    if (TextUtils.isEmpty(thirdBindResponse.getMessage())) {
                        LogUtil.e("bindThirdIdWithEfunAccount fail without message!");
                    } else {
                        LogUtil.e("bindThirdIdWithEfunAccount fail : " + thirdBindResponse.getMessage());
                        mView.toast(thirdBindResponse.getMessage());
                    }
                    return;
                }

                LoginParameters params = new LoginParameters();

                params.setLoginType("efun");
                params.setUserId(thirdBindResponse.getUserid());
                // A missing or non-numeric timestamp throws NumberFormatException. It is logged
                // and the timestamp is left unset, but binding still goes ahead.
                try {
                    params.setTimestamp(Long.valueOf(thirdBindResponse.getTimestamp()));
                } catch (NumberFormatException e) {
                    LogUtil.e("NumberFormatException in bindThirdIdWithEfunAccount");
                    e.printStackTrace();
                }
                params.setSign(thirdBindResponse.getSign());
                params.setCode(thirdBindResponse.getCode());
                params.setMessage(thirdBindResponse.getMessage());
                params.setUserIconUrl(getResourceString("e_twui4_default_icon"));

                // Credentials are stored locally only after the server has accepted the bind.
                DataHelper.saveAccountInfo(mView.getAty(), account, password);

                // Records a platform-specific tracking event carrying the user id and sign. An
                // unknown platform records nothing.
                switch (thirdPlate) {
                    case "fb":
                        TrackUtil.eventLog(mView.getAty(), "fbBind", String.valueOf(params.getUserId()), params.getSign());
                        break;
                    case "google":
                        TrackUtil.eventLog(mView.getAty(), "gooBind", String.valueOf(params.getUserId()), params.getSign());
                        break;
                    case "baha":
                        TrackUtil.eventLog(mView.getAty(), "bahaBind", String.valueOf(params.getUserId()), params.getSign());
                        break;
                    case "mac":
                        TrackUtil.eventLog(mView.getAty(), "deviceBind", String.valueOf(params.getUserId()), params.getSign());
                        break;
                }
                
                mView.bindSucceed(params);
            }
        });

        // Runs asynchronously with the context held by EfunResConfiguration, so the callback above
        // fires later.
        EfunCommandExecute.getInstance().asynExecute(EfunResConfiguration.mContext, bindCmd);
    }

}
