/*
 * Static entry point for the login flow, logout, account center, customer service and stored login
 * data. login keeps the caller's listener in a static field, then shows an announcement dialog
 * when an announcement URL is stored. Cancelling that dialog, or having no URL, leads to
 * showProtocolOrLoginPage, which opens PageContainer directly when the protocol is agreed or has
 * no URL, and otherwise shows the protocol dialog with a confirmation step on disagreement.
 * loginSucceed and loginCancel report back through the stored listener, so they reach the caller
 * only after login has run.
 */
package com.talnora.tc.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.tc.bean.EfunCustomerServiceBean;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.managers.DomainHelper;
import com.talnora.tc.managers.InitializationHelper;
import com.talnora.tc.modules.announcement.AnnouncementDialog;
import com.talnora.tc.modules.manage.ManageDialog;
import com.talnora.tc.modules.protocol.MessageDialog;
import com.talnora.tc.modules.protocol.ProtocolDialog;
import com.talnora.tc.service.EfunCustomerService;
import com.talnora.tc.ui.PageContainer;
import com.talnora.tc.util.TrackUtil;

public class EfunTwuiEntrance {
    /**
     * Written only by login and read by loginSucceed and loginCancel; a later login replaces it,
     * and nothing in this class resets it.
     */
    private static OnEfunLoginListener mLoginListener;

    /**
     * 只需要初始化一次，如果涉及到切换账号，调用logout先退出当前帐号后，重新调用login即可，不要重复调用该函数<br/>
     * Description:EfunSdk初始化， 需要在onCreated中调用
     *
     * @param context
     * @return void
     */
    public static void init(Context context) {
        InitializationHelper.initDynamicDomain(context);
        //多语言切换配置信息
        InitializationHelper.initSwitchData(context);
    }

    /**
     * 进入公告页
     *
     * @param context
     * @param listener
     */
    public static void login(final Context context, final OnEfunLoginListener listener) {
        mLoginListener = listener;

        //如果没有公告内容则直接进入登录页
        if (TextUtils.isEmpty(DataHelper.getAnnouncementUrl(context))) {
            showProtocolOrLoginPage(context);
        } else {
            //有公告则先返回公告，公告点击确定则再进入隐私协议页面
            AnnouncementDialog dialog = new AnnouncementDialog(context);
            // The next page is opened from the cancel event; a plain dismiss, which Android does
            // not report as a cancel, would leave the flow stopped here.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    //进入隐私协议或直接进入登录页面
                    showProtocolOrLoginPage(context);
                }
            });
            dialog.show();
        }
    }

    private static void showProtocolOrLoginPage(final Context context) {

        boolean agreed = DataHelper.isProtocolAgreed(context);
        String protocolUrl = DataHelper.getProtocolUrl(context);

        // Either a stored agreement or an empty protocol URL skips the dialog; for example,
        // agreed=false with a non-empty URL is the only case that shows it.
        if (agreed || TextUtils.isEmpty(DataHelper.getProtocolUrl(context))) {
            Intent intent = new Intent(context.getApplicationContext(), PageContainer.class);
            context.startActivity(intent);
        } else {
            // The context must be an Activity, since it is cast for the dialog.
            ProtocolDialog dialog = new ProtocolDialog((Activity) context, protocolUrl,
                    new ProtocolDialog.CallBack() {
                        @Override
                        public void onAgree() {
                            // Agreement is saved before PageContainer opens, so a later login
                            // takes the direct branch above.
                            DataHelper.setProtocolAgreed(context, true);
                            Intent intent = new Intent(context.getApplicationContext(), PageContainer.class);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onDisagree() {
                            // 弹出确认框
                            showProtocolDialog(context);
                        }

                        @Override
                        public void onCancel() {
                            // 取消登录。调用登录取消的结果
                            loginCancel(context);
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Second chance after disagreeing: agreeing here saves the agreement and opens PageContainer
     * as above, while both disagree and cancel end the flow through loginCancel.
     */
    private static void showProtocolDialog(final Context context) {
        MessageDialog dialog = new MessageDialog(context, new MessageDialog.CallBack() {
            @Override
            public void onAgree() {
                DataHelper.setProtocolAgreed(context, true);
                Intent intent = new Intent(context.getApplicationContext(), PageContainer.class);
                context.startActivity(intent);
            }

            @Override
            public void onDisagree() {
                // 取消登录。调用登录取消的结果
                loginCancel(context);
            }

            @Override
            public void onCancel() {
                // 取消登录。调用登录取消的结果
                loginCancel(context);
            }
        });
        dialog.show();
    }

    /**
     * 登录成功
     */
    public static void loginSucceed(Context context, LoginParameters parameters) {
        // 登录成功保存登录相关数据
        DataHelper.saveAutoLoginInfo(context, parameters);

        // 登录统计
        TrackUtil.loginEvent(context, "" + parameters.getUserId());

        // Without an earlier login call there is no listener and the result is dropped, though the
        // login data is still saved above.
        if (mLoginListener != null) {
            mLoginListener.onFinishLoginProcess(parameters);
        }
    }

    /**
     * 登录取消
     */
    public static void loginCancel(Context context) {
        // 清除本地自动登录信息
        DataHelper.clearAutoLoginInfo(context);

        if (mLoginListener != null) {
            // Cancellation uses the same callback as success, with a new LoginParameters whose
            // only value set here is code 1101, so the listener tells the two apart by that code.
            LoginParameters loginParameters = new LoginParameters();
            loginParameters.setCode("1101");
            mLoginListener.onFinishLoginProcess(loginParameters);
        }
    }


    public static void logout(final Context context) {
        logout(context, null);
    }

    /**
     * Clears the stored auto-login data and logs an autoLoginOut event before afterLogout runs; a
     * null listener just skips that call, and mLoginListener is not notified.
     */
    public static void logout(final Context context, final EfunLogoutListener logoutListener) {
        //清除缓存
        DataHelper.clearAutoLoginInfo(context);
        TrackUtil.eventLog(context, "autoLoginOut");
        if (logoutListener != null) {
            logoutListener.afterLogout();
        }
    }

    /**
     * @param context
     * @param cusEntity 客服数据
     * @return void
     */
    public static void startCustomerService(final Context context, final EfunCustomerServiceBean cusEntity) {
        // The bean is checked before the context; either being null only logs an error, and
        // EfunCustomerService is not started.
        if (cusEntity == null) {
            EfunLogUtil.logE("EfunCustomerServiceBean is null");
        } else if (context == null) {
            EfunLogUtil.logE("Activity which CustomerServiceDialog attached is null");
        } else {
            Intent i = new Intent(context, EfunCustomerService.class);
            // The bean travels as a Serializable extra under this key, so the receiving activity
            // must read it by the same name.
            i.putExtra("EfunCustomerServiceBean", cusEntity);
            context.startActivity(i);
        }
    }

    /**
     * 启动用户中心界面
     *
     * @param context
     * @param logoutListener 注销监听
     */
    public static void startAccountManager(Context context, EfunLogoutListener logoutListener) {
        // Same as the three-argument overload with no cancel listener.
        startAccountManager(context, logoutListener, null);
    }

    /**
     * 启动用户中心界面
     *
     * @param context
     * @param logoutListener 注销监听
     * @param cancelListener 取消监听
     */
    public static void startAccountManager(Context context, EfunLogoutListener logoutListener, EfunLogoutListener cancelListener) {

        // A null context shows nothing; a context that is not an Activity fails the cast below.
        if (context != null) {
            ManageDialog dialog = new ManageDialog((Activity) context, logoutListener, cancelListener);
            dialog.show();
        }
    }

    /**
     * 获取用户账号
     */
    public static String getAccount(Context context) {
        // This getter and the three that follow read DataHelper, the same store that loginSucceed
        // writes through saveAutoLoginInfo.
        return DataHelper.getAccount(context);
    }

    /**
     * 获取用户登录方式
     */
    public static String getLoginType(Context context) {
        return DataHelper.getLoginType(context);
    }

    /**
     * 获取用户登录签名
     */
    public static String getLoginSign(Context context) {
        return DataHelper.getLoginSign(context);
    }

    /**
     * 获取用户登录时间戳
     */
    public static String getLoginTimeStamp(Context context) {
        return DataHelper.getLoginTimeStamp(context);
    }

    /**
     * 获取当前EfunPay URL
     */
    public static String getEfunPayPreferredUrl(Context context) {
        // The pay URL getters pass straight through to DomainHelper, whose domains init prepares
        // through initDynamicDomain.
        return DomainHelper.getEfunPayPreferredUrl(context);
    }

    /**
     * 获取当前EfunPay市备用域名
     *
     * @param context
     * @return
     */
    public static String getEfunPaySpareUrl(Context context) {
        return DomainHelper.getEfunPaySpareUrl(context);
    }
}
