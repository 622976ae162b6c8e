/*
 * Deprecated static shims that forward each login query to EfunTwuiEntrance and return its result
 * unchanged, so older callers get the same account, login type, sign and timestamp values.
 */
package com.talnora.tc.util.res.drawable;

import android.content.Context;

import com.talnora.tc.entrance.EfunTwuiEntrance;

public class EfunUiHelper {
    @Deprecated
    public static String takeUserName(Context context){
        return EfunTwuiEntrance.getAccount(context);
    }
    @Deprecated
    public static String getLoginType(Context context){
        return EfunTwuiEntrance.getLoginType(context);
    }
    @Deprecated
    public static String getLoginSign(Context context){
        return EfunTwuiEntrance.getLoginSign(context);
    }
    @Deprecated
    public static String getLoginTimeStamp(Context context){
        return EfunTwuiEntrance.getLoginTimeStamp(context);
    }
    @Deprecated
    public static void cleanLoginCeche(Context context){
        EfunTwuiEntrance.logout(context);
    }


}
