/*
 * Command that requests a code for a login name. It stores the name and the mail-or-phone type in
 * listenerParameters for the EfunGetCodeByLoginNameImpl-backed base command.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunGetCodeByLoginNameImpl;

public class EfunGetCodeByLoginNameCmd extends EfunBaseCmd {


    public EfunGetCodeByLoginNameCmd(Context context, String loginname,
                                     String mailOrPhoneType) {
        super(context, new EfunGetCodeByLoginNameImpl());
        listenerParameters.setType(mailOrPhoneType);
        listenerParameters.setUserName(loginname);
    }

    private static final long serialVersionUID = 1L;

    @Override
    public void execute() throws Exception {

        super.execute();
    }
}
