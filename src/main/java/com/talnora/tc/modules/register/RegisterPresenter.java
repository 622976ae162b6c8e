/*
 * Checks a new account name and password locally, stopping at the first failing rule with a toast,
 * then sends a register request through LoginService and passes the reply to the view. The view is
 * checked before any work and again in each callback, since the reply arrives later and the view
 * may have detached by then. On success the account and password are saved with DataHelper before
 * the view is told; every failure ends in a toast of the server's message or a timeout text.
 */
package com.talnora.tc.modules.register;

import android.text.TextUtils;

import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.constant.HttpConstants;
import com.talnora.service.login.EfunLoginBean;
import com.talnora.service.login.LoginService;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.modules.base.BasePresenter;
import com.talnora.tc.util.LogUtil;

/**
 * 注册帐号
 */
public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {

    @Override
    public void register(final String account, final String password, String password2) {
        if (isViewDetachView()) return;

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(password2)) {
            mView.toast(getResourceString("e_twui4_t_account_pass_empty"));
            return;
        }
        // The name must be a letter followed by 5 to 17 word characters, 6 to 18 in all: "a12345"
        // passes, while "1abcde" and "abc" fail.
        if (!account.matches("^[a-zA-Z]\\w{5,17}$")) {
            mView.toast(getResourceString("e_twui4_t_account_format"));
            return;
        }
        // Rejects names starting with efun or yh in any letter case, such as "Efun_user1"; after
        // the rule above, any such name has enough characters left to match.
        if (account.toLowerCase().matches("^(efun|yh)[\\w\\W]{1,46}$")) {
            mView.toast(getResourceString("e_twui4_t_account_format2"));
            return;
        }
        // Only the length is checked, 6 to 18 characters of any kind.
        if (password.length() < 6 || password.length() > 18) {
            mView.toast(getResourceString("e_twui4_t_password_format"));
            return;
        }
        if (!password.equals(password2)) {
            mView.toast(getResourceString("e_twui4_t_password_equal"));
            return;
        }

        mView.showLoading();
        LoginService.register(mView.getAty(), account, password, "",
                DataHelper.getAdvertisersName(mView.getAty()), DataHelper.getPartnerName(mView.getAty()),
                "", "", "", new EfunHttpRequestCallback<EfunLoginBean>() {
                    @Override
                    public void onSuccess(EfunLoginBean result) {
                        if (isViewDetachView()) return;
                        mView.hideLoading();
                        // Only a reply whose code equals the SUCCESS constant counts as a
                        // registration; any other code shows the server's message.
                        if (result != null && HttpConstants.response.SUCCESS.equals(result.getCode())) {
                            DataHelper.saveAccountInfo(mView.getAty(), account, password);
                            mView.registerSucceed(account, password);
                        } else {
                            LogUtil.e("register fail : " + (result == null ? "" : result.getMessage()));
                            // A null reply is shown as a timeout.
                            mView.toast(result == null ? getResourceString("e_twui4_t_time_out") : result.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        if (isViewDetachView()) return;
                        mView.hideLoading();
                        // An empty failure message also falls back to the timeout text.
                        mView.toast(TextUtils.isEmpty(message) ? getResourceString("e_twui4_t_time_out") : message);
                    }
                });
    }
}
