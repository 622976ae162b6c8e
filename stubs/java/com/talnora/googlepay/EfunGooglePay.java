/* Stand-in for the maker's Google Play billing module entrance (com.talnora.googlepay.EfunGooglePay): keeps the role billing is set up for. */
package com.talnora.googlepay;

import android.app.Activity;

public class EfunGooglePay {

    /** The role billing was last set up for: userId, gameCode, serverCode, roleId, roleName, roleLevel. */
    private static String[] role;

    public static void setUpGooglePay(Activity activity, String userId, String gameCode, String serverCode,
                                      String roleId, String roleName, String roleLevel) {
        role = new String[]{userId, gameCode, serverCode, roleId, roleName, roleLevel};
    }
}
