/*
 * Stand-in for the maker's GB login module entrance (com.talnora.os.global): keeps the activity it is set up
 * with; login signs the player in with the device (a "mac" login on the game's login server) and tells the game's
 * event listener, the class named by the setting efunAdsEventListenerName; logout calls back;
 * the account settings are a dialog for the role given: switch account (signs in again), switch server,
 * bind account, cancel, each told to the callback.
 */
package com.talnora.os.global.login.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.callback.EfunAccountSettingCallback;
import com.talnora.os.global.callback.EfunUiLogoutCallback;
import com.talnora.os.global.control.AdsEventListener;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd2;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

public class EfunLoginPlatform {
    private static final EfunLoginPlatform INSTANCE = new EfunLoginPlatform();
    private Activity activity;

    public static EfunLoginPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void login(final Activity activity, final OnEfunLoginListener listener) {
        EfunThirdPlatLoginOrRegCmd2 cmd = new EfunThirdPlatLoginOrRegCmd2(activity, EfunLocalUtil.getEfunUUid(activity),
                "", "", "android", "mac", "");
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                LoginParameters p = EfunLoginHelper.paresLoginResult(command.getResponse());
                reportEvent(activity, p);
                if (listener != null) {
                    listener.onFinishLoginProcess(p);
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(activity, cmd);
    }

    /** Tells the game's event listener of a device login (code 1): a new player registered (1000), or logged in again (1006). */
    private static void reportEvent(Activity activity, LoginParameters p) {
        String name = EfunResourceUtil.findStringByName(activity, "efunAdsEventListenerName");
        if (p == null || name.isEmpty()) {
            return;
        }
        try {
            AdsEventListener events = (AdsEventListener) Class.forName(name).newInstance();
            if ("1000".equals(p.getCode())) {
                events.registerEvent(activity, 1);
            } else if ("1006".equals(p.getCode())) {
                events.loginEvent(activity, 1);
            }
        } catch (Exception e) {
            EfunLogUtil.logE("login event listener " + name + ": " + e);
        }
    }

    public void logout(Activity activity, EfunUiLogoutCallback callback) {
        if (callback != null) {
            callback.callback();
        }
    }

    public void accountSetting(final Activity activity, Bitmap rolePhoto, String serverName, String roleName,
                               String roleLevel, final EfunAccountSettingCallback callback) {
        String[] items = {"切換帳號", "切換伺服器", "綁定帳號"};
        new AlertDialog.Builder(activity).setTitle(roleName + " Lv." + roleLevel + " " + serverName)
                .setIcon(new BitmapDrawable(activity.getResources(), rolePhoto))
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            login(activity, new OnEfunLoginListener() {
                                @Override
                                public void onFinishLoginProcess(LoginParameters loginParameters) {
                                    callback.onFinishLogin(loginParameters);
                                }
                            });
                        } else if (which == 1) {
                            callback.onFinishSwitchServer();
                        } else {
                            callback.onFinishBind();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                }).show();
    }
}
