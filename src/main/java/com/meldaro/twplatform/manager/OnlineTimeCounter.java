/*
 * Tracks a user's online time in shared preferences as a running total in milliseconds plus the
 * start of the current segment. start resets the total and marks now; stop adds the time since the
 * segment start to the total and marks now again; continueCount marks a fresh start without
 * changing the total. The isCounting flag lives only in memory, so after a process restart stop
 * and continueCount do nothing until start or changeCountingState(true) runs.
 */
package com.meldaro.twplatform.manager;

import android.content.Context;
import android.text.TextUtils;

import com.meldaro.twplatform.util.LogUtil;
import com.meldaro.twplatform.util.SPUtil;

/**
 * 在线时长计时器
 */

public class OnlineTimeCounter {
    private static final String LOG_TAG = "OnlineTimeCounter";

    private static final String PREVIOUS_UID = "previous_uid";
    private static final String FIRST_TIME = "first_time";
    private static final String TOTAL_TIME = "total_time";

    private static boolean isCounting = false;

    /**
     * 以分钟为单位返回上次登录的时间，并重新开始统计
     * uid_timecount_state-uid
     */
    public static String getPreviousOnlineTime(Context context, String uid){
        // Reads the total before start() clears it, so only time already added by stop counts, not
        // the segment still running; integer division truncates, e.g. 150000 ms gives 2.
        long totalTime = SPUtil.getLong(context, TOTAL_TIME)/(1000*60);  //换成分钟
        LogUtil.d(LOG_TAG, "上次登录统计的时间：totalTime===>" + totalTime + "分");
        String oldUid = SPUtil.getSting(context, PREVIOUS_UID);
        SPUtil.saveSting(context, PREVIOUS_UID, uid);
        start(context);
        // E.g. previous uid A, 2 minutes and current uid B give A_2_0-B; with no previous uid and
        // current B the result is B_0_0-B.
        return TextUtils.isEmpty(oldUid) ? uid + "_0_0-" + uid : oldUid + "_" + totalTime + "_0-" + uid;
    }

    /**
     * 开始计算用户在线时长（重置已统计的时长）
     */
    public static void start(Context context){
        LogUtil.d(LOG_TAG, "start:开始计算在线时长");
        isCounting = true;
        SPUtil.savaLong(context, FIRST_TIME, System.currentTimeMillis());
        LogUtil.d(LOG_TAG, "start:开始记录的时间:" + SPUtil.getLong(context, FIRST_TIME));
        SPUtil.savaLong(context, TOTAL_TIME, 0);
    }

    /**
     * 继续统计（如果之前统计，则会继续统计，如果没有统计不会重新启动统计）
     */
    public static void continueCount(Context context){
        if (isCounting){
            LogUtil.d(LOG_TAG, "continue:重新启动继续统计用户在线时长");
            LogUtil.d(LOG_TAG, "continue:重新开始记时的当前已有的统计时间==>" + SPUtil.getLong(context, TOTAL_TIME));
            SPUtil.savaLong(context, FIRST_TIME, System.currentTimeMillis());
            LogUtil.d(LOG_TAG, "continue:重新开始记录的时间:" + SPUtil.getLong(context, FIRST_TIME));
        }
    }

    /**
     * 暂停统计，把本次时长累加到已统计的时长
     */
    public static void stop(Context context){
        if (isCounting){
            LogUtil.d(LOG_TAG, "stop:暂停统计用户在线时长");
            LogUtil.d(LOG_TAG, "stop:暂停、停止记录时之前的统计时间==>" + SPUtil.getLong(context, TOTAL_TIME));
            long startTime = SPUtil.getLong(context, FIRST_TIME);
            // A stored start of 0 makes this segment count as 0 ms.
            if (startTime == 0){  //没有记录开始时间时以当前时间为准
                startTime = System.currentTimeMillis();
            }
            // E.g. a start of 1,000,000 and a current time of 1,060,000 add 60,000 ms.
            long currentTime = System.currentTimeMillis() - startTime;
            LogUtil.d(LOG_TAG, "stop:暂停、停止记录时当次的统计时间==>" + currentTime);
            SPUtil.savaLong(context, TOTAL_TIME, SPUtil.getLong(context, TOTAL_TIME) + currentTime);
            LogUtil.d(LOG_TAG, "stop:暂停、停止记录时之后的统计时间==>" + SPUtil.getLong(context, TOTAL_TIME));
            // Resetting the start means a second stop adds only the time since the first, not the
            // same span twice.
            SPUtil.savaLong(context, FIRST_TIME, System.currentTimeMillis());
        }

    }

    /**
     * 统计时长改为的计算状态 （恢复计算，或者暂停计算）
     */
    public static void changeCountingState(Context context, boolean isCounting){
        // stop runs before the flag changes because it only acts while isCounting is true; passing
        // true only sets the flag and leaves the stored start where the last stop put it.
        if (!isCounting){
            OnlineTimeCounter.stop(context);
        }
        OnlineTimeCounter.isCounting = isCounting;
    }

}
