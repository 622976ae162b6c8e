/*
 * Command for changing a password by email. It pairs an EfunChangePwdByEmailImpl with the base
 * command and stores the user name, new password, type, value and verification code in
 * listenerParameters. execute adds nothing beyond the base behaviour.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunChangePwdByEmailImpl;

public class EfunChangePwdByEmailCmd extends EfunBaseCmd {

    private static final long serialVersionUID = 1L;

    public EfunChangePwdByEmailCmd(Context context, String userName, String newPassword, String type, String value,
            String verificationCode) {

        super(context, new EfunChangePwdByEmailImpl());
        listenerParameters.setUserName(userName);
        listenerParameters.setNewPassword(newPassword);
        listenerParameters.setType(type);
        listenerParameters.setValue(value);
        listenerParameters.setVerificationCode(verificationCode);
    }

    @Override
    public void execute() throws Exception {
        super.execute();

    }

}
