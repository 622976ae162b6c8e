/*
 * Holds shared string constants: server result codes that response code fields are compared
 * against, and login platform names stored as the auto-login type.
 */
package com.talnora.tc.managers;

public class Constants {

    public static final String PLAT_FORM = "android";// 平台android

    /**
     * Compared as strings with BaseResponse.getCode(), as in
     * ActivationHelper.checkActivationStatus.
     */
    public class Result {

        public static final String RETURN_SUCCESS = "1000";
        public static final String RETURN_SUCCESS_E = "e1000";
        public static final String ACTIVATION_CLOSE = "2000";// 预热关闭
        public static final String ALREADY_BIND = "1010";// 当前账号已绑定
        public static final String ALREADY_EXIST = "1006";// 账号已经存在
        public static final String LOGIN_BACK = "1101";// 登陆返回码
    }

    /**
     * DataHelper.isAutoLogin matches the saved auto-login type against these values to decide
     * which stored fields must be present.
     */
    public static class Platform {

        public static final String EFUN = "efun";
        public static final String GOOGLE = "google";
        public static final String FB = "fb";
        public static final String BAHA = "baha";
        public static final String MAC = "mac";
        public static final String PLATFORM_APP = "eapp";
    }

}
