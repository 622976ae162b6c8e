/*
 * Logs in with an account name and password, platform fixed to android, then passes the reply to
 * EfunLoginHelper.saveLoginReponse.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunUserLoginImpl;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

/**
 * 效用账号登入
 */
public class EfunUserLoginCmd extends EfunBaseCmd {

    private static final long serialVersionUID = 1L;

    public EfunUserLoginCmd(Context context, String userName, String password, String advertisersName, String partnerName) {
        super(context, new EfunUserLoginImpl());
        listenerParameters.setUserName(userName);
        listenerParameters.setPassword(password);
        listenerParameters.setAdvertisersName(advertisersName);
        listenerParameters.setPartnerName(partnerName);
        // Fixed here, unlike the third-party login where the caller supplies it.
        listenerParameters.setPlatform("android");
    }

    @Override
    public void execute() throws Exception {
        super.execute();
        // The reply is saved even when null, as no check precedes the call.
        EfunLoginHelper.saveLoginReponse(mContext, getResponse());
    }

}
