package com.talnora.tc.entrance;

import android.content.Context;
import android.content.Intent;

import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.platform.login.comm.callback.EfunSystemSettingCallback;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.tc.bean.EfunCustomerServiceBean;
import com.talnora.tc.ui.view.cb.OnLogoutListener;

/**
 * 旧版SDK入口类，不建议使用了
 *
 */
public class EfunUIFunction {

    /**
     * 啟動客服功能 (不需GooglePlay最新版本)
     *
     * @param context
     * @param cusEntity 客服數據
     * @deprecated use {@link EfunTwuiEntrance#startCustomerService(Context, EfunCustomerServiceBean) } instaed this method
     */
    @Deprecated
    public static void startCustomerService(final Context context, final EfunCustomerServiceBean cusEntity) {
        // Both overloads behave the same, because isActivity is never read.
        startCustomerService(context, cusEntity, true);
    }

    /**
     * 啟動客服功能 (不需GooglePlay最新版本)
     *
     * @param context
     * @param cusEntity 客服數據
     * @deprecated use {@link EfunTwuiEntrance#startCustomerService(Context, EfunCustomerServiceBean) } instaed this method
     */
    @Deprecated
    public static void startCustomerService(final Context context, final EfunCustomerServiceBean cusEntity, boolean isActivity) {
        // isActivity has no effect on how the screen starts.
        EfunTwuiEntrance.startCustomerService(context, cusEntity);
    }

    /**
     * 跳用戶中心
     *
     * @param context
     * @param mLogoutListener
     * @deprecated use {@link EfunTwuiEntrance#startAccountManager(Context, EfunLogoutListener)} instaed this method
     */
    @Deprecated
    public static void startAccountManager(final Context context, final OnLogoutListener mLogoutListener) {
        // No cancel listener is passed, so closing the account page without logging out reports
        // nothing. mLogoutListener must not be null, since it is only used when logout happens.
        EfunTwuiEntrance.startAccountManager(context, new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                mLogoutListener.onFunctionClick(OnLogoutListener.CODE_LOGOUT);
            }
        });
    }

    /**
     * 跳用戶中心
     *
     * @param context
     * @param mLogoutListener
     * @deprecated use {@link EfunTwuiEntrance#startAccountManager(Context, EfunLogoutListener)} instaed this method
     */
    @Deprecated
    public static void startAccountManager(final Context context, final EfunSystemSettingCallback mLogoutListener) {
        EfunTwuiEntrance.startAccountManager(context, new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                // Logout is reported as onProcessFinished(1, null), and the second argument is
                // always null.
                mLogoutListener.onProcessFinished(1, null);
            }
        });
    }
    
    

    /**
     * 啟動時連接socket
     *
     * @param activity
     * @deprecated 空实现
     */
    @Deprecated
    public static void bindConnection(Context activity) {

    }

    /**
     * 結束時
     *
     * @param context
     * @deprecated 空实现
     */
    @Deprecated
    public static void unBindConnection(Context context) {

    }

    /**
     * 登入接口<br/>
     *
     * @param context activity/fragment所在的Activity
     * @param mIsShow 是否自动登录
     * @param listener 是登录完成回调
     * @return void
     * @deprecated use {@link EfunTwuiEntrance#login(Context, OnEfunLoginListener)} instaed this method
     */
    @Deprecated
    public static void efunLogin(final Context context, boolean mIsShow, final OnEfunLoginListener listener) {
        // mIsShow is ignored. The flow is the same as EfunTwuiEntrance.login, announcement and
        // protocol steps included.
        EfunTwuiEntrance.login(context, listener);
    }

    /**
     * 登陆页的生命周期回调<br/>
     *
     * @param context     activity/fragment所在的Activity
     * @param requestCode
     * @param resultCode
     * @param data
     * @return void
     * @deprecated 空实现
     */
    @Deprecated
    public static void onLoginActivityResult(Context context, int requestCode, int resultCode, Intent data) {

    }

    /**
     * 严重查询后的登出<br/>
     * 使用场景： 1. 验证Token过期异常，重新登入时 2. 液晶帐号切换<br/>
     * Description:
     *
     * @param context
     * @return void
     * @deprecated use {@link EfunTwuiEntrance#logout(Context)} instaed this method
     */
    @Deprecated
    public static void efunLogout(Context context) {
        // No listener is given, so this only clears the stored login data and logs the event.
        EfunTwuiEntrance.logout(context);
    }
    

}
