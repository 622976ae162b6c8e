/*
 * Changes a password using the old one; the old password travels in the password field, and the
 * reply is only stored, not saved like a login.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunChangePasswordImpl;

/**
 * 旧密码修改密码
 */
public class EfunChangePasswordCmd extends EfunBaseCmd {

    private static final long serialVersionUID = 1L;

    public EfunChangePasswordCmd(Context context, String userName, String oldPassword, String newPassword) {
        super(context, new EfunChangePasswordImpl());
        listenerParameters.setUserName(userName);
        listenerParameters.setPassword(oldPassword);
        listenerParameters.setNewPassword(newPassword);
    }

    @Override
    public void execute() throws Exception {
        // Adds nothing to the base run.
        super.execute();
    }

}
