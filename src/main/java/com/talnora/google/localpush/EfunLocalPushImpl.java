/*
 * Schedules, tracks and cancels local push alarms with AlarmManager, keeping all state in one
 * private preferences file: a requestCode counter, a login marker and, for each key, the alarm's
 * requestCode plus a JSON record. push hands each entity to pushByEntity, which either shows it at
 * once or cancels any alarm with the same key, takes a new requestCode, sets the alarm and saves
 * the record. When an alarm fires, EfunLocalReceiver calls looperNext to schedule loops again or
 * destoryNoticeByKey to drop one-shots. deviceRestar arms the saved records again, and loginIn and
 * loginOut wipe them when the owning user changes. The counter update, record writes, key lookups
 * and deletions hold the static LOCK.
 */
package com.talnora.google.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunSharespaceValueEnum;
import com.talnora.google.message.EfunMessageParse;
import com.talnora.google.utils.EfunReferenceObjectException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地推送：
 * 序号与消息数据保存在SharedPreferences中，每条消息的key对应其PendingIntent的requestCode，
 * key加"data"对应消息详情（json格式）
 */
public class EfunLocalPushImpl extends EfunFirebaseTemplate {


    /**
     * SharedPreferences读写锁
     */
    private static final Object LOCK = new Object();
    /** 设置与取消闹钟须用同样的 flags */
    private static final int PENDING_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT
            | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
    /**
     * 本地推送序号数据保存
     */
    final private String DB_NUM = "Efun_Local_Time_num";
    /**
     * Holds the requestCode counter; it shares the file with per-key entries, so scans of the file
     * skip it.
     */
    final private String DB_NUM_KEY = "local_curr_num";


    /**
     * Intent 及消息详情中使用的字段
     */
    final static String INTENT_KEY = "key";
    final static String INTENT_BODY = "body";
    final static String INTENT_TITLE = "title";

    final static String INTENT_ISLOOPER = "isLooper";
    /**
     * 循环推送的时间，所处的位置
     */
    final private String INTENT_STARTTIME = "startTime";
    /**
     * 循环推送的循环间隔时间
     */
    final private String INTENT_WAITTIME = "waitTime";
    /**
     * 消息详情在存储中的key后缀
     */
    final private String INTENT_DATA = "data";
    /**
     * Saved in the same file to record which user, role and server own the saved pushes; it is
     * reserved and cannot be used as a push key.
     */
    final static String DB_EFUN_USER = "efun_local_userMsg";

    public EfunLocalPushImpl() {
    }

    /**
     * A container built by BuilderLoopPush schedules each of its children; any other entity is
     * scheduled or shown on its own.
     */
    synchronized
    public void push(Context context, EfunLocalPushEntity builder) {
        if (builder != null) {
            //进行循环和非循环的消息分别进行对待
            List<EfunLocalPushEntity> list = builder.getLoops();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    EfunLocalPushEntity obj = list.get(i);
                    pushByEntity(context, obj);
                }
            } else {
                pushByEntity(context, builder);
            }
        }
    }

    /**
     * 根据parameters，创建消息推送
     *
     * @param context
     * @param entity
     */
    synchronized
    private void pushByEntity(Context context, EfunLocalPushEntity entity) {
        EfunLogUtil.logD("设置本地推送:" + entity.getStartCurrentTime() + " " + entity.getWaitTime() + " " + entity.getKey());
        long waitTime = entity.getWaitTime();
        String key = entity.getKey();
        // A zero or negative wait shows the message now and drops any pending alarm and saved
        // record under the same key.
        if (waitTime <= 0) {
            EfunMessageParse parse = new EfunMessageParse();
            parse.consumerData(context, true, entity.getTitle(), entity.getBody(), null);
            if (key != null && !"".equals(key) && hasKey(context, key)) {
                destoryNoticeByKey(context, key, true);
            }
        } else {
            if (key == null || "".equals(key)) {
                Log.e("efun", "推送Key为空，不执行本地推送");
            } else if (key.endsWith("data") || EfunLocalPushImpl.DB_EFUN_USER.equals(key)) {
                Log.e("efun", "推送Key不能以Data结尾,并且不能为:" + DB_EFUN_USER);
            } else {
                // Cancelling first keeps at most one alarm and one record per key.
                if (hasKey(context, key)) {
                    destoryNoticeByKey(context, key, true);
                }
                // A fresh requestCode each time keeps this PendingIntent distinct from the
                // PendingIntent of every other live alarm.
                int msgPoint = getMsgPoint(context);
                long startTime = getStartTime(entity.getStartCurrentTime(), waitTime);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The explicit receiver class, package and action are what destoryNoticeByKey
                // rebuilds in order to match this alarm later.
                Intent intent = new Intent(context, EfunLocalReceiver.class);

                intent.setPackage(context.getPackageName());
                intent.putExtra(INTENT_TITLE, entity.getTitle());
                intent.putExtra(INTENT_BODY, entity.getBody());
                // 本次发送Receiver的标识Key
                intent.putExtra(INTENT_KEY, key);
                //此发送是循环还是单一的
                intent.putExtra(INTENT_ISLOOPER, entity.isLooper());

                intent.setAction(EfunLocalReceiver.LOCAL_ACTION);
                PendingIntent pi = PendingIntent.getBroadcast(context, msgPoint, intent, PENDING_FLAGS);
                // The alarm fires at an absolute wall-clock time and wakes the device.
                manager.set(AlarmManager.RTC_WAKEUP, startTime, pi);
                //保存消息数据
                addNoticeByKey(context, msgPoint, entity, startTime);
            }
        }

    }

    /**
     * 获取闹钟的标记，确保系统中每次都是一个消息点，一个并不存在的消息点
     *
     * @param context
     * @return
     */
    private int getMsgPoint(Context context) {
        // Increments and commits under LOCK before returning, so concurrent calls get distinct
        // values. The first call returns 1 and the counter wraps from Integer.MAX_VALUE back to 1,
        // so 0 and negative values never appear.
        synchronized (LOCK) {
            SharedPreferences sp = context.getSharedPreferences(DB_NUM, Context.MODE_PRIVATE);
            int num = sp.getInt(DB_NUM_KEY, 0);
            if (num == Integer.MAX_VALUE) {
                //从1开始
                num = 1;
            } else {
                num = num + 1;
            }
            SharedPreferences.Editor et = sp.edit();
            et.putInt(DB_NUM_KEY, num);
            et.commit();
            return num;
        }

    }

    /**
     * Turns a start in ms and a period in seconds into the next fire time; callers only reach it
     * with waitTime above 0, so the division is never by zero. Example: a start 250 s ago and a
     * 100 s period give dexNum 2 and a result of start plus 300 s, which is 50 s from now.
     */
    private long getStartTime(long startTime, long waitTime) {
        //慎重起见，取当前的系统时间
        long nowTime = System.currentTimeMillis();
        long result;
        if (startTime <= 0) {
            //从现在起算
            result = nowTime + waitTime * 1000;
        } else if (startTime > nowTime) {
            // A future start still gets one period added, which is why build and deviceRestar
            // subtract one period beforehand.
            result = startTime + waitTime * 1000;
        } else {
            //通过代码，必须得到未来某一时刻的时间点，不会重复矫正得到当前时间
            int dexNum = (int) ((nowTime - startTime) / (waitTime * 1000));
            result = startTime + waitTime * 1000 * (dexNum + 1);
        }
        return result;
    }

    /**
     * Saves key to requestCode and key plus data to JSON, storing the computed fire time rather
     * than the requested start; looperNext and deviceRestar read this record back.
     */
    private void addNoticeByKey(Context context, int msgPoint, EfunLocalPushEntity entity, long startTime) {
        EfunLogUtil.logD("设置本地推送缓存:" + startTime + " " + entity.getWaitTime() + " " + entity.getKey());
        synchronized (LOCK) {
            SharedPreferences sp = context.getSharedPreferences(DB_NUM, Context.MODE_PRIVATE);
            SharedPreferences.Editor et = sp.edit();
            et.putInt(entity.getKey(), msgPoint);
            //保存消息详情
            JSONObject job = new JSONObject();
            try {
                job.put(INTENT_STARTTIME, startTime);
                job.put(INTENT_WAITTIME, entity.getWaitTime());
                job.put(INTENT_TITLE, entity.getTitle());
                job.put(INTENT_BODY, entity.getBody());
                // Always true here because only the scheduling branch calls this method, and both
                // readers require the isLooper field.
                if (entity.getWaitTime() > 0) {
                    job.put(INTENT_ISLOOPER, entity.isLooper());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            et.putString(entity.getKey() + INTENT_DATA, job.toString());
            et.commit();
        }

    }

    /**
     * 判断是否已经存在同Key的消息
     *
     * @param context
     * @param key
     * @return
     */
    public boolean hasKey(Context context, String key) {
        boolean result = false;
        synchronized (LOCK) {
            SharedPreferences sp = context.getSharedPreferences(DB_NUM, Context.MODE_PRIVATE);
            // A missing key reads as -1; since requestCodes start at 1, any positive value means a
            // record exists.
            int num = sp.getInt(key, -1);
            if (num > 0) {
                result = true;
            }
            return result;
        }
    }

    /**
     * @param context
     * @param key
     * @param cancelAlam 是否取消闹钟
     */
    synchronized
    public void destoryNoticeByKey(Context context, String key, boolean cancelAlam) {
        EfunLogUtil.logD("删除本地推送缓存:" + key);
        synchronized (LOCK) {
            SharedPreferences sp = context.getSharedPreferences(DB_NUM, Context.MODE_PRIVATE);
            SharedPreferences.Editor et = sp.edit();
            // The requestCode is read before the entry is removed; for a missing key it is -1,
            // which no alarm was set with.
            int msgPoint = sp.getInt(key, -1);
            et.remove(key);
            et.remove(key + INTENT_DATA);
            et.commit();
            // Pass false after a one-shot alarm has already fired, when only the saved record
            // needs removing.
            if (cancelAlam) {
                // The rebuilt intent has the same action, component and package as the scheduled
                // one, and extras play no part in PendingIntent matching, so with the same
                // requestCode and flags it targets that alarm.
                Intent intent = new Intent(context, EfunLocalReceiver.class);

                intent.setPackage(context.getPackageName());

                intent.setAction(EfunLocalReceiver.LOCAL_ACTION);
                PendingIntent pi = PendingIntent.getBroadcast(context, msgPoint, intent, PENDING_FLAGS);
                if (pi != null) {
                    AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    manager.cancel(pi);
                }
            }
        }

    }


    /**
     * 通知已经执行，并启动下一个定时消息
     *
     * @param context
     * @param key
     */
    synchronized
    void looperNext(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(DB_NUM, Context.MODE_PRIVATE);
        String data = sp.getString(key + INTENT_DATA, null);
        if (data != null && data.length() > 0) {
            try {
                JSONObject job = new JSONObject(data);
                // The fire time saved by the previous schedule becomes the start, so getStartTime
                // picks the first whole period after now and the loop keeps its original timing
                // even when a delivery came late.
                long startTime = job.getLong(INTENT_STARTTIME);
                long waitTime = job.getLong(INTENT_WAITTIME);
                String title = job.getString(INTENT_TITLE);
                String body = job.getString(INTENT_BODY);
                boolean isLooper = job.getBoolean(INTENT_ISLOOPER);
                EfunLocalPushEntity entity = new EfunLocalPushEntity(key, startTime, waitTime, title, body, null, null, null, isLooper);
                pushByEntity(context, entity);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("efun", "错误信息:" + e.getMessage());
            }
        }
    }

    /**
     * 重新启动所有保存的推送
     *
     * @param context
     */
    void deviceRestar(Context context) {
        // Entities are collected first and pushed afterwards, because each push rewrites the same
        // preferences file being read here.
        List<EfunLocalPushEntity> list = new ArrayList<EfunLocalPushEntity>();

        SharedPreferences sp = context.getSharedPreferences(DB_NUM, Context.MODE_PRIVATE);
        Map<String, ?> map = sp.getAll();
        if (map != null) {
            Iterator<String> it = map.keySet().iterator();
            if (it != null) {
                while (it.hasNext()) {
                    String key = it.next();
                    //如果是时间标识符号，或者是消息的json内容，或者是登陆标记，
                    if (EfunLocalPushImpl.this.DB_NUM_KEY.equals(key) || key.endsWith("data") || EfunLocalPushImpl.DB_EFUN_USER.equals(key)) {
                        //不做处理
                    } else {
                        try {
                            String s = null;
                            if (map.get(key + INTENT_DATA) != null) {
                                s = map.get(key + INTENT_DATA).toString();
                            }
                            if (s != null && !"".equals(s) && !"{}".equals(s)) {
                                JSONObject job = new JSONObject(s);
                                long oldCurrTime = job.getLong(INTENT_STARTTIME);
                                long waitTime = job.getLong(INTENT_WAITTIME);
                                String title = job.getString(INTENT_TITLE);
                                String body = job.getString(INTENT_BODY);
                                boolean isLooper = job.getBoolean(INTENT_ISLOOPER);
                                // Subtracting one period undoes the period that getStartTime adds
                                // for a future start, so an alarm still ahead is restored to its
                                // saved fire time, while one already past moves to the next whole
                                // period after now.
                                long startTime = oldCurrTime - waitTime * 1000;
                                EfunLocalPushEntity entity = new EfunLocalPushEntity(key, startTime, waitTime, title, body, null, null, null, isLooper);
                                list.add(entity);
                            }

                        } catch (Exception e) {
                            Log.e("efun", "错误信息:" + e.getMessage());
                            e.printStackTrace();
                        }
                    }


                }
                for (int i = 0; i < list.size(); i++) {
                    EfunLocalPushEntity builder = list.get(i);
                    push(context, builder);
                }

            }
        }
    }

    /**
     * 用于消息存储，首先判断保存的登陆数据是不是与当前登陆的用户一致，如果不一致，则要删除原先存储的数据
     *
     * @param activity
     * @param entity
     */
    @Override
    public void loginIn(Context activity, EfunFirebaseBean entity) {
        // Compares user plus role plus server with the saved marker; a different owner, an empty
        // identity or the initial default clears every push through loginOut before the marker is
        // written.
        if (entity instanceof EfunLocalPushEntity) {
            EfunLocalPushEntity en = (EfunLocalPushEntity) entity;
            SharedPreferences sp = activity.getSharedPreferences(DB_NUM, Context.MODE_PRIVATE);
            SharedPreferences.Editor et = sp.edit();
            String localUser = sp.getString(DB_EFUN_USER, EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType());
            String nowUser = en.getUserId() + en.getRoleId() + en.getServerCode();
            if (!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localUser)) {
                if (nowUser == null || "".equals(nowUser)) {
                    loginOut(activity, null);
                    et.putString(DB_EFUN_USER, EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType());
                } else {
                    //此时两个人可能相同可能不同
                    if (!nowUser.equals(localUser)) {
                        loginOut(activity, null);
                        et.putString(DB_EFUN_USER, nowUser);
                    }
                }
            } else {
                //如果是初始化状态
                loginOut(activity, null);
                et.putString(DB_EFUN_USER, nowUser);
            }
            // loginOut commits its clear before this commit runs, so the marker written here
            // survives the wipe.
            et.commit();
        } else {
            // Any bean that is not a local push entity is rejected with an exception.
            throw new EfunReferenceObjectException(EfunLocalPushEntity.class, entity);
        }
    }

    @Override
    public void changeLanguage(Context activity, EfunFirebaseBean entity) {
        //do nothing
    }

    /**
     * 用于消息清理
     *
     * @param activity
     * @param entity
     */
    @Override
    public void loginOut(Context activity, EfunFirebaseBean entity) {
        // Cancels every saved alarm and then clears the whole file, including the counter and the
        // login marker; the entity argument is not used.
        SharedPreferences sp = activity.getSharedPreferences(DB_NUM, Context.MODE_PRIVATE);
        Map<String, ?> map = sp.getAll();
        if (map != null) {
            Iterator<String> it = map.keySet().iterator();
            if (it != null) {
                while (it.hasNext()) {
                    String key = it.next();
                    if (EfunLocalPushImpl.this.DB_NUM_KEY.equals(key) || key.endsWith("data") || EfunLocalPushImpl.DB_EFUN_USER.equals(key)) {
                        //不做处理
                    } else {
                        //取消所有执行的Notice
                        destoryNoticeByKey(activity, key, true);
                    }
                }
                SharedPreferences.Editor et = sp.edit();
                et.clear();
                et.commit();
            }
        }

    }
}
