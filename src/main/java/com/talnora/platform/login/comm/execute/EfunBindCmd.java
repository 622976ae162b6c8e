/*
 * Binds a third-party id to an account with name, password and email, then passes the server reply
 * to EfunLoginHelper.saveLoginReponse.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunBindImpl;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

/**
 * 第三方账号绑定效用账号，成功即以该账号登入
 */
public class EfunBindCmd extends EfunBaseCmd {

    private static final long serialVersionUID = 1L;

    public EfunBindCmd(Context context, String thirdPlateId, String userName, String password, String email,
                       String thirdPlate, String platform, String advertisersName, String partnerName) {
        // Each command gets its own EfunBindImpl, so DAO settings do not leak between commands.
        super(context, new EfunBindImpl());
        listenerParameters.setThirdPlateId(thirdPlateId);
        listenerParameters.setUserName(userName);
        listenerParameters.setPassword(password);
        listenerParameters.setEmail(email);
        listenerParameters.setThirdPlate(thirdPlate);
        listenerParameters.setPlatform(platform);
        listenerParameters.setAdvertisersName(advertisersName);
        listenerParameters.setPartnerName(partnerName);
    }

    @Override
    public void execute() throws Exception {
        super.execute();
        // Runs only after super.execute returns; an exception there skips saving. The reply is
        // passed even when null.
        EfunLoginHelper.saveLoginReponse(mContext, getResponse());
    }

}
