/*
 * Deprecated static shims that pass the Context straight to EfunTwuiEntrance: checkDynamicUrl runs
 * its init, and the two pay URL getters return its preferred and spare URLs unchanged.
 */
package com.talnora.tc.util.res.drawable;

import android.content.Context;

import com.talnora.tc.entrance.EfunTwuiEntrance;

public class EfunDynamicHelper {
    @Deprecated
    public static void checkDynamicUrl(Context context){
        EfunTwuiEntrance.init(context);
    }

    @Deprecated
    public static String getEfunPayPreferredUrl(Context context){
        return EfunTwuiEntrance.getEfunPayPreferredUrl(context);
    }

    @Deprecated
    public static String getEfunPaySpareUrl(Context context){
        return EfunTwuiEntrance.getEfunPaySpareUrl(context);
    }
}
