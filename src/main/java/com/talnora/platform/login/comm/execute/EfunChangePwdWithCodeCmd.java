/*
 * Command for changing a password with a verification code, backed by EfunChangePwdWithCodeImpl.
 * execute only runs the base behaviour.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.dao.impl.EfunChangePwdWithCodeImpl;

public class EfunChangePwdWithCodeCmd extends EfunBaseCmd {

    private static final long serialVersionUID = 1L;

    public EfunChangePwdWithCodeCmd(Context context, String loginName, String type, String newPassword, String code) {
        super(context, new EfunChangePwdWithCodeImpl());
        // With an empty code only an error is logged. None of the four fields are stored, so the
        // command keeps whatever listenerParameters held from the base constructor.
        if (TextUtils.isEmpty(code)) {
            EfunLogUtil.logE("efunLog", "验证码code为空");
        } else {
            listenerParameters.setType(type);
            listenerParameters.setNewPassword(newPassword);
            listenerParameters.setUserName(loginName);
            listenerParameters.setVerificationCode(code);
        }

    }

    @Override
    public void execute() throws Exception {
        super.execute();
    }

}
