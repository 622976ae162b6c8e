/*
 * Holds string codes sent as request values. The nested type class gives "0" for email and "1" for
 * phone, and ChangePwdConstant gives word codes for the password-change type.
 */
package com.talnora.platform.login.comm.constant;

public class LoginConstants {

    //邮箱或手机修改密码，type（0:邮箱；1:手机）
    public static class type{
        public static final String EMAIL = "0";
        public static final String PHONE = "1";
    }

    /**
     * 修改密码的类型
     */
    public static class ChangePwdConstant{
        public static final String TYPE_PHONE = "phone"; //手机

        public static final String TYPE_EMAIL = "email";  //邮件
    }

}
