/*
 * Command that checks a login name. It stores the name in listenerParameters for the base command,
 * which is paired with EfunCheckLoginNameImpl.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunCheckLoginNameImpl;

public class EfunCheckLoginNameCmd extends EfunBaseCmd {

    public EfunCheckLoginNameCmd(Context context, String loginName) {

        super(context, new EfunCheckLoginNameImpl());
        listenerParameters.setUserName(loginName);
    }

    private static final long serialVersionUID = 1L;

    @Override
    public void execute() throws Exception {

        super.execute();
    }
}
