/*
 * Stand-in for the maker's AE login module entrance (com.talnora.os.login): keeps the domains it is set up
 * with; login signs the player in with the device (a "mac" login on the game's login server) and keeps the
 * login in plat_uid, plat_sign, plat_timeStamp and plat_loginType until logout; the account settings are a
 * dialog whose "log out" logs out and whose "cancel" cancels.
 */
package com.talnora.os.login.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.os.uicallback.EfunUICallBack;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd2;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

public class EfunLoginPlatform {
    private static final EfunLoginPlatform INSTANCE = new EfunLoginPlatform();
    private String preferredUrl;
    private String spareUrl;
    private String roleName;

    public static String plat_uid = "";
    public static String plat_sign = "";
    public static String plat_timeStamp = "";
    public static String plat_loginType = "";

    public static EfunLoginPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String preferredUrl, String spareUrl) {
        this.preferredUrl = preferredUrl;
        this.spareUrl = spareUrl;
    }

    public void login(Activity activity, String autoLoginType, final OnEfunLoginListener listener) {
        EfunThirdPlatLoginOrRegCmd2 cmd = new EfunThirdPlatLoginOrRegCmd2(activity, EfunLocalUtil.getEfunUUid(activity),
                "", "", "android", "mac", "");
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                LoginParameters p = EfunLoginHelper.paresLoginResult(command.getResponse());
                if (p != null && ("1000".equals(p.getCode()) || "1006".equals(p.getCode()))) {
                    plat_uid = p.getUserId();
                    plat_sign = p.getSign();
                    plat_timeStamp = p.getTimestamp() + "";
                    plat_loginType = "mac";
                }
                if (listener != null) {
                    listener.onFinishLoginProcess(p);
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(activity, cmd);
    }

    public void logout(Activity activity, EfunUICallBack.EfunUiLogoutCallBack callBack) {
        plat_uid = "";
        plat_sign = "";
        plat_timeStamp = "";
        plat_loginType = "";
        if (callBack != null) {
            callBack.callback();
        }
    }

    public void accountSetting(final Activity activity, final EfunUICallBack.EfunUiLogoutCallBack logoutCallBack,
                               final EfunUICallBack.EfunUiCancelCallback cancelCallback) {
        new AlertDialog.Builder(activity).setTitle(roleName == null ? plat_uid : roleName).setCancelable(false)
                .setPositiveButton("登出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout(activity, logoutCallBack);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelCallback != null) {
                            cancelCallback.callback();
                        }
                    }
                }).show();
    }

    /** 平台显示的用户与角色 */
    public void setShowRoldeParams(Activity activity, String uid, String roleName) {
        this.roleName = roleName;
    }
}
