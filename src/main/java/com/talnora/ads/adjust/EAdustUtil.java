/*
 * Keeps two values for the next-day login event in EfunDatabase under the store name SP_NAME: the
 * first saved login time and a flag that marks the event as already sent. It also tests whether a
 * saved time falls between 24 and 48 hours ago. EfunAdjustProxy.addNextDayLoginEvent reads the
 * flag, then the time, and writes both back through these helpers.
 */
package com.talnora.ads.adjust;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;

/**
 * 功能描述 : Adjust辅助工具类
 */
public class EAdustUtil {
    private static final String SP_NAME = "efun_game_adjust";
    private static final String ADJUST_NEXTDAYLOGIN_TIME = "adjust_nextdaylogin_time";
    private static final String ADJUST_NEXTDAYLOGIN = "adjust_nextdaylogin";

    //判断时间间隔是否满足24-48小时
    public static boolean isTimeSatisfy(Context mContext, long oldTime) {
        long curTime = System.currentTimeMillis();
        // Elapsed milliseconds since the saved time. Both bounds are strict, so exactly 86,400,000
        // ms (24 h) fails. For example, 30 h is 108,000,000 ms and passes.
        long t = curTime - oldTime;

        EfunLogUtil.logD("time result:" + t);
        return t > 1000 * 60 * 60 * 24 && t < 1000 * 60 * 60 * 24 * 2;
    }


    //获取首次保存的登录时间
    public static long getNextDayLoginTime(Context mContext) {
        // The caller treats a result of 0 as meaning that no login time has been saved yet.
        return EfunDatabase.getSimpleLong(mContext, SP_NAME, ADJUST_NEXTDAYLOGIN_TIME);    }


    //保存登录时间
    public static void setNextDayLoginTime(Context mContext, long value) {
        EfunDatabase.saveSimpleInfo(mContext, SP_NAME, ADJUST_NEXTDAYLOGIN_TIME, value);
    }


    //获取次留状态
    public static boolean getNextDayLoginState(Context mContext) {
        return EfunDatabase.getSimpleBoolean(mContext, SP_NAME, ADJUST_NEXTDAYLOGIN);
    }

    //保存次留状态
    public static void setNextDayLoginState(Context mContext, boolean value) {
        EfunDatabase.saveSimpleInfo(mContext, SP_NAME, ADJUST_NEXTDAYLOGIN, value);
    }

}
