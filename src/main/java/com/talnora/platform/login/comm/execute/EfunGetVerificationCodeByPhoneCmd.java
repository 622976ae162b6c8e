/*
 * Command that requests a verification code by phone, by email or by both. It fills
 * listenerParameters according to type for the EfunGetVerificationCodePhoneImpl-backed base
 * command.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunGetVerificationCodePhoneImpl;

public class EfunGetVerificationCodeByPhoneCmd extends EfunBaseCmd{

    /**
     * Defaults to type "1", so only the phone number is stored and the email argument is null.
     */
    public EfunGetVerificationCodeByPhoneCmd(Context context, String number) {
        this(context, number, null, "1");
    }

    public EfunGetVerificationCodeByPhoneCmd(Context context, String number,String bindEmail,String type) {
        super(context, new EfunGetVerificationCodePhoneImpl());
        if("1".equals(type)) {//为1时表示为手机号
            listenerParameters.setPhoneNumber(number);
        }else if("0".equals(type)){//为0时表示为邮箱
            listenerParameters.setEmail(bindEmail);
        }else {
            listenerParameters.setPhoneNumber(number);
            listenerParameters.setEmail(bindEmail);
        }
    }

    @Override
    public void execute() throws Exception {
        super.execute();
    }

}
