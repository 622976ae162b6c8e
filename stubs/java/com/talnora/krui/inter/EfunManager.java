/*
 * Stand-in for the maker's KR UI module com.talnora.krui.inter.EfunManager. Login signs the player in
 * with the device (a "mac" login on the game's login server), tells the listener set through
 * EfunRestarGameCallback, and keeps an auto-login that logout drops. The member centre is a dialog
 * (bind phone, cafe, logout); the bind-phone, customer-service and community pages open on the web
 * domain efunPlatformWebPreferredUrl with the login and role; URLs by switch type come from the unified switch.
 */
package com.talnora.krui.inter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.callback.EfunLoginResultImpl;
import com.talnora.krui.callback.EfunRestarGameCallback;
import com.talnora.krui.callback.EfunSocialCallback;
import com.talnora.krui.callback.EfunUsercenterListener;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd2;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

public class EfunManager {

    private static final EfunManager INSTANCE = new EfunManager();
    private Activity activity;

    public static EfunManager init(Activity activity) {
        INSTANCE.activity = activity;
        return INSTANCE;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    public void efunBaseLogin(final OnEfunLoginListener listener, boolean autoLogin) {
        final Activity act = activity;
        final SharedPreferences sp = act.getSharedPreferences("efun_krui", Context.MODE_PRIVATE);
        LoginParameters saved = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(act));
        if (autoLogin && sp.getBoolean("autoLogin", false) && saved != null) {
            listener.onFinishLoginProcess(saved);
            return;
        }
        EfunThirdPlatLoginOrRegCmd2 cmd = new EfunThirdPlatLoginOrRegCmd2(act, EfunLocalUtil.getEfunUUid(act),
                "", "", "android", "mac", "");
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                LoginParameters p = EfunLoginHelper.paresLoginResult(command.getResponse());
                boolean registered = p != null && "1000".equals(p.getCode());
                boolean loggedIn = p != null && "1006".equals(p.getCode());
                sp.edit().putBoolean("autoLogin", registered || loggedIn).apply();
                EfunLoginResultImpl results = EfunRestarGameCallback.getLoginResults();
                if (results != null) {
                    if (registered) {
                        results.registerSuccess(act);
                    } else if (loggedIn) {
                        results.loginSuccess(act);
                    } else {
                        results.loginError(act);
                    }
                }
                listener.onFinishLoginProcess(p);
            }
        });
        EfunCommandExecute.getInstance().asynExecute(act, cmd);
    }

    public void efunLoginOut(Activity activity, EfunLogoutListener listener) {
        activity.getSharedPreferences("efun_krui", Context.MODE_PRIVATE).edit().remove("autoLogin").apply();
        if (listener != null) {
            listener.afterLogout();
        }
    }

    public void efunUserCenter(final Activity activity, final EfunUsercenterListener listener, String roleId,
                               String roleName, String serverCode, String vipLevel) {
        String[] items = {"綁定手機", "Cafe", "登出"};
        new AlertDialog.Builder(activity).setTitle(roleName + " VIP" + vipLevel)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            listener.bindPhone(activity, page(activity, "bindPhone.html").toString());
                        } else if (which == 1) {
                            listener.cafeOpen(activity, "home");
                        } else {
                            efunLoginOut(activity, null);
                            listener.afterLogout();
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    public void efunStartBindPhoneNumberActivityWebView(Activity activity, String serverCode, String roleId) {
        open(activity, page(activity, "bindPhone.html").appendQueryParameter("serverCode", serverCode)
                .appendQueryParameter("roleId", roleId));
    }

    public void efunOpenWebViewWithUrl(Activity activity, String serverCode, String roleId, String url) {
        open(activity, Uri.parse(url).buildUpon().appendQueryParameter("serverCode", serverCode)
                .appendQueryParameter("roleId", roleId));
    }

    public void efunOpenSocial(Activity activity, String roleId, String roleName, String serverCode, String vipLevel,
                               EfunSocialCallback callback) {
        open(activity, role(page(activity, "social.html"), roleId, roleName, serverCode, vipLevel));
    }

    public void efunCustomer(Activity activity, String roleId, String roleName, String serverCode, String vipLevel) {
        open(activity, role(page(activity, "cs.html"), roleId, roleName, serverCode, vipLevel));
    }

    public void efunGetUrlWidthTypeName(Activity activity, String typeName, OnEfunSwitchCallBack callback) {
        EfunSwitchHelper.switchInitByTypeNames(activity, typeName, callback);
    }

    private static Uri.Builder page(Activity activity, String page) {
        LoginParameters login = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity));
        return Uri.parse(EfunResourceUtil.findStringByName(activity, "efunPlatformWebPreferredUrl")).buildUpon()
                .appendEncodedPath(page)
                .appendQueryParameter("uid", login == null ? "" : login.getUserId())
                .appendQueryParameter("sign", login == null ? "" : login.getSign())
                .appendQueryParameter("timestamp", login == null ? "" : login.getTimestamp() + "")
                .appendQueryParameter("gameCode", EfunResConfiguration.getGameCode(activity));
    }

    private static Uri.Builder role(Uri.Builder url, String roleId, String roleName, String serverCode, String vipLevel) {
        return url.appendQueryParameter("roleId", roleId).appendQueryParameter("roleName", roleName)
                .appendQueryParameter("serverCode", serverCode).appendQueryParameter("vipLevel", vipLevel);
    }

    private static void open(Activity activity, Uri.Builder url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, url.build()));
    }
}
