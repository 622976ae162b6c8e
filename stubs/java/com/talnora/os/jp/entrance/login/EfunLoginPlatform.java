/*
 * Stand-in for the maker's JP login module entrance (com.talnora.os.jp): keeps the domains it is set up with. Its
 * purchase-limit check needs the JP server, which is not served here, so it does not let the purchase start.
 */
package com.talnora.os.jp.entrance.login;

import android.app.Activity;

import com.talnora.os.jp.callback.EfunPurchaseLimitCallback;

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
}
