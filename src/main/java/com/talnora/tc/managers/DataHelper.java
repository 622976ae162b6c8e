/*
 * Wraps SPUtil storage for login-related settings: channel, announcement and protocol URLs,
 * protocol consent, account credentials, third-party account names, management websites and
 * auto-login data. Username and password are stored only in EfunCipher-encrypted form and are
 * decrypted on read, with absent or undecryptable values read back as "". saveAutoLoginInfo writes
 * the auto-login fields and sets a one-shot IS_AUTO_LOGIN flag. isAutoLogin consumes that flag,
 * then checks that the fields needed by the saved login type are present. clearAutoLoginInfo, or
 * saveAutoLoginInfo with null, blanks those fields again.
 */
package com.talnora.tc.managers;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.tc.util.SPUtil;

public class DataHelper {

    /**
     * efun 的渠道号
     */
    public static final String EFUN_CHANNEL_KEY = "CHANNEL_KEY";

    private static final String ANNOUNCEMENT_URL = "ANNOUNCEMENT_URL";// 公告地址

    /**
     * Despite the key's name, stores whether the terms were agreed: true means the dialog is not
     * shown again.
     */
    private static final String PROTOCOL_DIALOG_DISPLAY = "PROTOCOL_DIALOG_DISPLAY";// 是否显示协议对话框

    private static final String PROTOCOL_URL = "PROTOCOL_URL";// 协议链接

    private static final String THIRD_LOGIN_TYPE = "Third_Login_Type";// 三方登录方式

    private static final String LOGIN_USERNAME = "LOGIN_USERNAME";// 登录的用户名

    private static final String LOGIN_PASSWORD = "LOGIN_PASSWORD";// 登录的密码

    private static final String FACEBOOK_ACCOUNT_NAME = "FACEBOOK_ACCOUNT_NAME";// Facebook账号名

    private static final String GOOGLE_ACCOUNT_NAME = "GOOGLE_ACCOUNT_NAME";// Google账号名

    private static final String EAPP_ACCOUNT_NAME = "EAPP_ACCOUNT_NAME";// Eapp账号名

    private static final String EAPP_LOGIN_TYPE = "EAPP_LOGIN_TYPE";// Eapp登录类型

    private static final String IS_AUTO_LOGIN = "IS_AUTO_LOGIN";// 是否自动登录

    private static final String AUTO_LOGIN_TYPE = "AUTO_LOGIN_TYPE";// 自动登录类型

    private static final String AUTO_LOGIN_ICON = "AUTO_LOGIN_ICON";// 自动登录图标

    private static final String AUTO_LOGIN_THIRDPLATEID = "AUTO_LOGIN_THIRDPLATEID";// 自动登录三方平台id

    /**
     * Sign and timestamp are kept as strings and blanked to "" by clearAutoLoginInfo.
     */
    private static final String LOGIN_SIGN = "LOGIN_SIGN";// 登录sign

    private static final String LOGIN_TIMESTAMP = "LOGIN_TIMESTAMP";// 登录时间戳

    private static final String MANAGE_OFFICIAL_WEBSITE = "MANAGE_OFFICIAL_WEBSITE";// 官方网址

    private static final String MANAGE_BAHA_WEBSITE = "MANAGE_BAHA_WEBSITE";// 巴哈网址

    private static final String MANAGE_FACEBOOK_WEBSITE = "MANAGE_FACEBOOK_WEBSITE";// Facebook网址

    /**
     * Holds a string flag rather than a boolean; only "1" turns the popup off, see
     * isAutoLoginPopup.
     */
    private static final String AUTO_LOGIN_POPUP = "AUTO_LOGIN_POPUP";// 自动登录弹窗

    /**
     * Reads the raw key "ADS_ADVERTISERS_NAME"; this class has no matching save method, and the
     * same holds for getPartnerName.
     */
    public static String getAdvertisersName(Context content) {
        return SPUtil.get(content, "ADS_ADVERTISERS_NAME");
    }

    public static String getPartnerName(Context content) {
        return SPUtil.get(content, "ADS_PARTNER_NAME");
    }

    /**
     * 获取渠道号
     */
    public static String getChannel(Context context) {
        return SPUtil.get(context, EFUN_CHANNEL_KEY);
    }

    /**
     * 获取公告地址
     */
    public static String getAnnouncementUrl(Context context) {
        return SPUtil.get(context, ANNOUNCEMENT_URL);
    }

    /**
     * 保存公告地址
     */
    public static void saveAnnouncementUrl(Context context, String url) {
        SPUtil.save(context, ANNOUNCEMENT_URL, url);
    }

    /**
     * 是否已同意服务条款（同意后不再弹出条款对话框）
     */
    public static boolean isProtocolAgreed(Context context) {
        return SPUtil.getBooleen(context, PROTOCOL_DIALOG_DISPLAY);
    }

    /**
     * 设置是否已同意服务条款
     *
     * @param agreed true：已同意，不再弹出，false：弹出
     */
    public static void setProtocolAgreed(Context context, boolean agreed) {
        SPUtil.saveBooleen(context, PROTOCOL_DIALOG_DISPLAY, agreed);
    }

    /**
     * 获取协议地址
     */
    public static String getProtocolUrl(Context context) {
        return SPUtil.get(context, PROTOCOL_URL);
    }

    /**
     * 保存协议地址
     */
    public static void saveProtocolUrl(Context context, String url) {
        SPUtil.save(context, PROTOCOL_URL, url);
    }

    /**
     * 保存三方登录类型
     */
    public static void saveThirdLoginType(Context context, String thirdLoginType) {
        SPUtil.save(context, THIRD_LOGIN_TYPE, thirdLoginType);
    }

    /**
     * 获取三方登录类型
     */
    public static String getThirdLoginType(Context context) {
        String type = SPUtil.get(context, THIRD_LOGIN_TYPE);
        return type;
    }

    /**
     * 保存账号信息
     */
    public static void saveAccountInfo(Context context, String userName, String password) {
        // An empty username aborts before anything is written, so previously saved credentials
        // stay in place.
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        String encUserName = EfunCipher.encryptEfunData(userName);
        String encPassword = EfunCipher.encryptEfunData(password);

        // If either encryption returns empty, neither value is saved, which keeps the stored
        // username and password a matching pair.
        if (TextUtils.isEmpty(encUserName) || TextUtils.isEmpty(encPassword)) {
            return;
        }

        SPUtil.save(context, LOGIN_USERNAME, encUserName);
        SPUtil.save(context, LOGIN_PASSWORD, encPassword);
    }

    /**
     * 获取账号
     */
    public static String getAccount(Context context) {
        String encUserName = SPUtil.get(context, LOGIN_USERNAME);
        // Returns "" both when nothing is stored and when decryption yields empty, so callers need
        // only one emptiness check.
        if (TextUtils.isEmpty(encUserName)) {
            return "";
        }
        String userName = EfunCipher.decryptEfunData(encUserName);
        if (TextUtils.isEmpty(userName)) {
            return "";
        }

        return userName;
    }

    /**
     * 获取密码
     */
    public static String getPassword(Context context) {
        // Mirrors getAccount: "" for an absent or undecryptable password.
        String encPassword = SPUtil.get(context, LOGIN_PASSWORD);
        if (TextUtils.isEmpty(encPassword)) {
            return "";
        }
        String password = EfunCipher.decryptEfunData(encPassword);
        if (TextUtils.isEmpty(password)) {
            return "";
        }

        return password;
    }

    /**
     * 保存自动登录数据(参数为空时清空自动登录数据)
     */
    public static void saveAutoLoginInfo(Context context, LoginParameters bean) {
        if (bean == null) {
            clearAutoLoginInfo(context);
        } else {
            SPUtil.save(context, AUTO_LOGIN_TYPE, bean.getLoginType());
            SPUtil.save(context, AUTO_LOGIN_THIRDPLATEID, bean.getThirdPlateId());
            SPUtil.save(context, AUTO_LOGIN_ICON, bean.getUserIconUrl());
            SPUtil.save(context, LOGIN_SIGN, bean.getSign());
            // The timestamp is stored as its decimal string, and getLoginTimeStamp returns that
            // string unparsed.
            SPUtil.save(context, LOGIN_TIMESTAMP, String.valueOf(bean.getTimestamp()));
            // Re-arms the one-shot flag, so each save allows exactly one positive isAutoLogin
            // check.
            SPUtil.saveBooleen(context, IS_AUTO_LOGIN, true);
        }
    }

    /**
     * 清空自动登录数据
     */
    public static void clearAutoLoginInfo(Context context) {
        // Fields are blanked with "" rather than removed, so the getters return "" afterwards.
        SPUtil.save(context, AUTO_LOGIN_TYPE, "");
        SPUtil.save(context, AUTO_LOGIN_THIRDPLATEID, "");
        SPUtil.save(context, AUTO_LOGIN_ICON, "");
        SPUtil.save(context, LOGIN_SIGN, "");
        SPUtil.save(context, LOGIN_TIMESTAMP, "");
        SPUtil.saveBooleen(context, IS_AUTO_LOGIN, false);
    }

    /**
     * Example: after saveAutoLoginInfo with type "efun" and a saved account, password and icon,
     * the first call returns true. A second call returns false because the flag was already
     * cleared, even though the other fields are unchanged.
     */
    public static boolean isAutoLogin(Context context) {
        boolean isLogin = false;

        // 自动登录标记只使用一次，读取后立即清除
        if (SPUtil.getBooleen(context, IS_AUTO_LOGIN)) {
            SPUtil.saveBooleen(context, IS_AUTO_LOGIN, false);
        } else {
            return false;
        }

        // 没有自动登录类型则不自动登录
        if (TextUtils.isEmpty(SPUtil.get(context, AUTO_LOGIN_TYPE))) {
            return false;
        }

        String autoLoginType = SPUtil.get(context, AUTO_LOGIN_TYPE);
        // The EFUN type needs a decryptable account and password plus an icon URL. The other types
        // instead need the third-platform id and icon, and some need a saved account name as well.
        if (Constants.Platform.EFUN.equals(autoLoginType)) {
            if (!TextUtils.isEmpty(DataHelper.getAccount(context))
                    && !TextUtils.isEmpty(DataHelper.getPassword(context))
                    && !TextUtils.isEmpty(SPUtil.get(context, AUTO_LOGIN_ICON))) {
                isLogin = true;
            }
        } else if (Constants.Platform.FB.equals(autoLoginType)) {
            // FB also needs a non-empty value stored under a key equal to the saved third-platform
            // id, plus the saved Facebook account name.
            if (!TextUtils.isEmpty(SPUtil.get(context, AUTO_LOGIN_THIRDPLATEID))
                    && !TextUtils.isEmpty(SPUtil.get(context, SPUtil.get(context, AUTO_LOGIN_THIRDPLATEID)))
                    && !TextUtils.isEmpty(SPUtil.get(context, AUTO_LOGIN_ICON))
                    && !TextUtils.isEmpty(getFacebookAccountName(context))) {
                isLogin = true;
            }
        } else if (Constants.Platform.GOOGLE.equals(autoLoginType)) {
            if (!TextUtils.isEmpty(SPUtil.get(context, AUTO_LOGIN_THIRDPLATEID))
                    && !TextUtils.isEmpty(SPUtil.get(context, AUTO_LOGIN_ICON))
                    && !TextUtils.isEmpty(getGoogleAccountName(context))) {
                isLogin = true;
            }
        } else if (Constants.Platform.BAHA.equals(autoLoginType)) {
            if (!TextUtils.isEmpty(SPUtil.get(context, AUTO_LOGIN_THIRDPLATEID))
                    && !TextUtils.isEmpty(SPUtil.get(context, AUTO_LOGIN_ICON))) {
                isLogin = true;
            }
        } else if (Constants.Platform.MAC.equals(autoLoginType)) {
            if (!TextUtils.isEmpty(SPUtil.get(context, AUTO_LOGIN_THIRDPLATEID))
                    && !TextUtils.isEmpty(SPUtil.get(context, AUTO_LOGIN_ICON))) {
                isLogin = true;
            }
        } else if (Constants.Platform.PLATFORM_APP.equals(autoLoginType)) {
            if (!TextUtils.isEmpty(SPUtil.get(context, AUTO_LOGIN_THIRDPLATEID))
                    && !TextUtils.isEmpty(SPUtil.get(context, AUTO_LOGIN_ICON))
                    && !TextUtils.isEmpty(getEappAccountName(context))) {
                isLogin = true;
            }
        }

        // A type not matched by any branch, including one absent from Constants.Platform, leaves
        // isLogin false.
        return isLogin;
    }

    public static String getAutoLoginType(Context context) {
        return SPUtil.get(context, AUTO_LOGIN_TYPE);
    }

    public static String getAutoLoginIcon(Context context) {
        return SPUtil.get(context, AUTO_LOGIN_ICON);
    }

    public static String getAutoLoginThirdplateid(Context context) {
        return SPUtil.get(context, AUTO_LOGIN_THIRDPLATEID);
    }

    public static String getFacebookAccountName(Context context) {
        return SPUtil.get(context, FACEBOOK_ACCOUNT_NAME);
    }

    public static String getGoogleAccountName(Context context) {
        return SPUtil.get(context, GOOGLE_ACCOUNT_NAME);
    }

    public static String getEappAccountName(Context context) {
        return SPUtil.get(context, EAPP_ACCOUNT_NAME);
    }

    public static String getEappLoginType(Context context) {
        return SPUtil.get(context, EAPP_LOGIN_TYPE);
    }

    public static void saveFacebookAccountName(Context context, String userName) {
        SPUtil.save(context, FACEBOOK_ACCOUNT_NAME, userName);
    }

    public static void saveGoogleAccountName(Context context, String userName) {
        SPUtil.save(context, GOOGLE_ACCOUNT_NAME, userName);
    }

    public static void saveEappAccountName(Context context, String userName) {
        SPUtil.save(context, EAPP_ACCOUNT_NAME, userName);
    }

    public static void saveEappLoginType(Context context, String loginType) {
        SPUtil.save(context, EAPP_LOGIN_TYPE, loginType);
    }

    /**
     * Reads the same AUTO_LOGIN_TYPE key as getAutoLoginType, so it also returns "" after
     * clearAutoLoginInfo.
     */
    public static String getLoginType(Context context) {
        return SPUtil.get(context, AUTO_LOGIN_TYPE);
    }

    public static String getLoginSign(Context context) {
        return SPUtil.get(context, LOGIN_SIGN);
    }

    public static String getLoginTimeStamp(Context context) {
        return SPUtil.get(context, LOGIN_TIMESTAMP);
    }

    public static String getManageOfficialWebsite(Context context) {
        return SPUtil.get(context, MANAGE_OFFICIAL_WEBSITE);
    }

    public static String getManageBahaWebsite(Context context) {
        return SPUtil.get(context, MANAGE_BAHA_WEBSITE);
    }

    public static String getManageFacebookWebsite(Context context) {
        return SPUtil.get(context, MANAGE_FACEBOOK_WEBSITE);
    }

    public static void saveManageOfficialWebsite(Context context, String website) {
        SPUtil.save(context, MANAGE_OFFICIAL_WEBSITE, website);
    }

    public static void saveManageBahaWebsite(Context context, String website) {
        SPUtil.save(context, MANAGE_BAHA_WEBSITE, website);
    }

    public static void saveManageFacebookWebsite(Context context, String website) {
        SPUtil.save(context, MANAGE_FACEBOOK_WEBSITE, website);
    }

    public static void saveAutoLoginPopup(Context context, String isPopUp) {
        SPUtil.save(context, AUTO_LOGIN_POPUP, isPopUp);
    }

    public static boolean isAutoLoginPopup(Context context) {
        String isQuietly = SPUtil.get(context, AUTO_LOGIN_POPUP);
        // Only the exact string "1" suppresses the popup; null, "" or "0" all return true.
        return !"1".equals(isQuietly);
    }
}
