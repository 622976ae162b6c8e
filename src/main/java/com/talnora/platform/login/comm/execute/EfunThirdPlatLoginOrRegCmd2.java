/*
 * Sends a third-party id and platform name for login, then passes the reply to
 * EfunLoginHelper.saveLoginReponse like the other login commands.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunLoginWithoutSignUpImpl;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

/**
 * 第三方（fb、google、baha、mac）登入，无账号时注册
 */
public class EfunThirdPlatLoginOrRegCmd2 extends EfunBaseCmd {

    private static final long serialVersionUID = 1L;

    public EfunThirdPlatLoginOrRegCmd2(Context context, String thirdPlateId, String advertisersName, String partnerName,
                                       String platform, String thirdPlate, String businessIds) {
        // Each instance has its own DAO, so settings from one run never reach another command.
        super(context, new EfunLoginWithoutSignUpImpl());
        listenerParameters.setThirdPlateId(thirdPlateId);
        listenerParameters.setAdvertisersName(advertisersName);
        listenerParameters.setPartnerName(partnerName);
        listenerParameters.setPlatform(platform);
        listenerParameters.setThirdPlate(thirdPlate);
        // Stored unchanged; nothing here checks or splits it.
        listenerParameters.setBusinessIds(businessIds);
    }

    @Override
    public void execute() throws Exception {
        super.execute();
        // Saving follows a completed request only; an exception from super.execute skips it.
        EfunLoginHelper.saveLoginReponse(mContext, getResponse());
    }

}
