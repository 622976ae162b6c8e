/*
 * Checks the four fields of a password change, then sends the request in the background and
 * reports the outcome to the attached view. The checks run in a fixed order; each failure shows
 * one toast and stops. Response code 1000 saves the new credentials and calls changeSucceed. Any
 * other code shows the server message, and an unreadable reply shows a time-out message.
 */
package com.talnora.tc.modules.change;

import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.platform.login.comm.execute.EfunChangePasswordCmd;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.managers.DomainHelper;
import com.talnora.tc.modules.base.BasePresenter;
import com.talnora.tc.network.been.BaseResponse;
import com.talnora.tc.util.GsonUtil;
import com.talnora.tc.util.LogUtil;

/**
 * 修改密码
 */

public class ChangePasswordPresenter extends BasePresenter<ChangeContract.View> implements ChangeContract.Presenter{
    @Override
    public void change(final String account, String oldPassword, final String newPassword, String newPassword2) {
        // Returns at once when isViewDetachView is true, since every branch below uses mView.
        if (isViewDetachView()) return;

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(oldPassword)) {
            mView.toast(getResourceString("e_twui4_t_account_oldpass_empty"));
            return;
        }
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPassword2)) {
            mView.toast(getResourceString("e_twui4_t_newpass_empty"));
            return;
        }
        // Only the new password's length is checked, 6 to 18 inclusive: "abc12" (5) is rejected,
        // "abc123" (6) passes. The repeat is covered by the equality check next.
        if(newPassword.length() < 6 || newPassword.length() > 18){
            mView.toast(getResourceString("e_twui4_t_password_format2"));
            return;
        }
        if (!newPassword.equals(newPassword2)) {
            mView.toast(getResourceString("e_twui4_t_password_equal"));
            return;
        }
        mView.showLoading();
        EfunChangePasswordCmd cmd = new EfunChangePasswordCmd(EfunResConfiguration.mContext, account, oldPassword, newPassword);
        cmd.setPreferredUrl(DomainHelper.getLoginPreferredUrl(mView.getAty()));
        cmd.setSparedUrl(DomainHelper.getLoginSpareUrl(mView.getAty()));
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efunCommand) {
                LogUtil.logJson("change", efunCommand.getResponse());
                // The reply arrives later; if the view was detached meanwhile, everything is
                // skipped, hideLoading included.
                if(isViewDetachView()) return;

                mView.hideLoading();
                BaseResponse code = GsonUtil.fromJson(efunCommand.getResponse(), BaseResponse.class);
                // A null parse or empty code falls to the time-out toast. Code "1000" saves the
                // account with the new password before notifying the view.
                if (code != null && !TextUtils.isEmpty(code.getCode())) {
                    if ("1000".equals(code.getCode())){
                        DataHelper.saveAccountInfo(mView.getAty(), account, newPassword);
                        mView.changeSucceed(account, newPassword);
                    }else {
                        LogUtil.e("change password fail : " + code.getMessage());
                        mView.toast(code.getMessage());
                    }
                } else {
                    mView.toast(getResourceString("e_twui4_t_time_out"));
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(EfunResConfiguration.mContext, cmd);
    }
}
