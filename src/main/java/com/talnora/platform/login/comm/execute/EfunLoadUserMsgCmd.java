/*
 * Command that loads user messages for a login name. It stores the name in listenerParameters for
 * the base command, which is backed by EfunLoadUserMsgImpl.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunLoadUserMsgImpl;

public class EfunLoadUserMsgCmd extends EfunBaseCmd {

    public EfunLoadUserMsgCmd(Context context, String loginname) {
        super(context, new EfunLoadUserMsgImpl());
        listenerParameters.setUserName(loginname);
    }

    private static final long serialVersionUID = 1L;

    @Override
    public void execute() throws Exception {
        super.execute();
    }

}
