/*
 * Stand-in for the maker's JP login module entrance (com.talnora.os.jp): keeps the domains it is set up with;
 * login signs the player in with the device (a "mac" login on the game's login server), keeps the user id
 * in plat_uid and tells the game's event listener, the class named by the setting efunAdsEventListenerName; generateInheriCode shows the signed-in player's inheritance code; unBindAccount unlinks the
 * signed-in player from this device, and fails when nobody is signed in. Its purchase-limit check needs the JP
 * server, which is not served here, so it does not let the purchase start.
 */
package com.talnora.os.jp.entrance.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.os.jp.callback.EfunPurchaseLimitCallback;
import com.talnora.os.jp.callback.EfunUnBindCallBack;
import com.talnora.os.jp.control.AdsEventListener;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd2;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

public class EfunLoginPlatform {
    /** The JP module's signed-in user id. */
    public static String plat_uid;

    private static final EfunLoginPlatform INSTANCE = new EfunLoginPlatform();
    private String preferredUrl;
    private String spareUrl;

    public static EfunLoginPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String preferredUrl, String spareUrl) {
        this.preferredUrl = preferredUrl;
        this.spareUrl = spareUrl;
    }

    public void checkPurchaseLimit(Activity activity, String uid, String gameCode, String productId, EfunPurchaseLimitCallback callback) {
        callback.cancelPay();
    }

    public void login(final Activity activity, final OnEfunLoginListener listener) {
        EfunThirdPlatLoginOrRegCmd2 cmd = new EfunThirdPlatLoginOrRegCmd2(activity, EfunLocalUtil.getEfunUUid(activity),
                "", "", "android", "mac", "");
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                LoginParameters p = EfunLoginHelper.paresLoginResult(command.getResponse());
                if (p != null && ("1000".equals(p.getCode()) || "1006".equals(p.getCode()))) {
                    plat_uid = p.getUserId();
                }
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

    public void generateInheriCode(Activity activity) {
        if (TextUtils.isEmpty(plat_uid)) {
            return;
        }
        String code = EfunStringUtil.toMd5(plat_uid + EfunLocalUtil.getEfunUUid(activity), true).substring(0, 10);
        new AlertDialog.Builder(activity).setTitle("引継ぎコード").setMessage(code).setPositiveButton("OK", null).show();
    }

    public void unBindAccount(Activity activity, EfunUnBindCallBack callBack) {
        if (TextUtils.isEmpty(plat_uid)) {
            callBack.onUnBindFail("not logged in");
            return;
        }
        String uid = plat_uid;
        plat_uid = "";
        callBack.onUnbindSuccess(uid);
    }
}
