/*
 * Maps a LoginType to the fully qualified name of its login class in the impl package, for
 * EfunLoginFactory to resolve. Each of the five types has its own class, but HT resolves to the
 * class ending in TW, not HT.
 */
package com.talnora.interfaces.feature.login;

import com.talnora.core.tools.EfunLogUtil;

/**
 * 类名称： LoginConfig <br>
 * 类描述：获取当前的login类名 <br>
 *
 */
public class LoginConfig {

    private static final String TAG = LoginConfig.class.getSimpleName();

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.login.impl.";

    //AE登陆
    private static final String CLASS_NAME_LOGIN_AE = CLASS_PACKAGE_NAME + "EfunLoginAE";

    //KR登陆类名
    private static final String CLASS_NAME_LOGIN_KR = CLASS_PACKAGE_NAME + "EfunLoginKR";

    // 台湾登录类名
    private static final String CLASS_NAME_LOGIN_TW = CLASS_PACKAGE_NAME + "EfunLoginTW";

    // 日本登录类名
    private static final String CLASS_NAME_LOGIN_JP = CLASS_PACKAGE_NAME + "EfunLoginJP";

    //国际版登录
    private static final String CLASS_NAME_LOGIN_GB = CLASS_PACKAGE_NAME + "EfunLoginGB";

    /**
     * 得到当前的并且的类名
     *
     * @param loginType
     * @return
     */
    public static String getLoginClassName(EfunLoginFactory.LoginType loginType) {
        // A null type means the market code matched no LoginType. It is logged and thrown as a
        // RuntimeException.
        if (loginType == null) {
            //配置有错
            EfunLogUtil.logE(TAG + ":LoginType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        String resultClassName;
        switch (loginType) {
            case AE:
                resultClassName = CLASS_NAME_LOGIN_AE;
                break;
            case KR:
                resultClassName = CLASS_NAME_LOGIN_KR;
                break;
            case HT:
                // HT gives "com.talnora.interfaces.feature.login.impl.EfunLoginTW".
                resultClassName = CLASS_NAME_LOGIN_TW;
                break;
            case JP:
                resultClassName = CLASS_NAME_LOGIN_JP;
                break;
            case GB:
                resultClassName = CLASS_NAME_LOGIN_GB;
                break;
            // None of the five current constants reaches this branch; a constant added to
            // LoginType without a case here throws.
            default:
                throw new RuntimeException("配置有误！！");
        }
        return resultClassName;
    }

}
