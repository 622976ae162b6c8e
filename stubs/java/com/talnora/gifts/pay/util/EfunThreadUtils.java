/*
 * Stand-in for the maker's pay-gifts module (com.talnora.gifts.pay.util): values the module keeps, such as the KR
 * pay-dialog table ("kr_paydialog_<productId>" = "money,stone"). The table comes from the KR server, which is not
 * served here, so loadThread loads nothing and getValue answers what is kept ("" when nothing is).
 */
package com.talnora.gifts.pay.util;

import android.app.Activity;
import android.content.Context;

public class EfunThreadUtils {

    private static final String FILE = "efun_gifts_pay";

    public static void loadThread(Activity activity) {
    }

    public static String getValue(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, "");
    }
}
