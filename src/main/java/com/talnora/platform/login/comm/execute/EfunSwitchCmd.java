/*
 * Requests the named switches with platform fixed to android; the reply is only stored for
 * getResponse and is not parsed here.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunSwitchImpl;

/**
 * 统一开关：按类型名（逗号分隔）请求
 */
public class EfunSwitchCmd extends EfunBaseCmd {

    private static final long serialVersionUID = 1L;

    public EfunSwitchCmd(Context context, String typeNames) {
        super(context, new EfunSwitchImpl());
        // Passed through unchanged and unsigned.
        listenerParameters.setTypeNames(typeNames);
        listenerParameters.setPlatform("android");
    }

    @Override
    public void execute() throws Exception {
        super.execute();
    }

}
