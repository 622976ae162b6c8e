/*
 * Describes a local push message and builds the three kinds that EfunLocalPushImpl schedules: an
 * immediate one with no key and no wait, a one-shot delayed one, and looping ones. Delayed and
 * looping entities carry a key, a period in seconds and a start moment in epoch milliseconds,
 * where 0 means count from now. The loop builder turns calendar parts or a weekday index into a
 * start time. It then returns a container entity whose list holds one looping child per key, and
 * push schedules those children instead of the container.
 */
package com.talnora.google.localpush;

import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * An instance is either a single push with its own fields set, or a container whose own fields
 * stay unset and whose list holds the looping children made by BuilderLoopPush.build.
 */
public class EfunLocalPushEntity extends EfunFirebaseBean {
    private long waitTime;
    private String title;
    private String body;
    private String userId;
    private String serverCode;
    private String roleId;
    private String key;// push 标识Key，不能相同
    private long startCurrentTime;//起始时间（毫秒），小于等于0时从当前时间算起
    private boolean isLooper = false;// 是否循环
    private List<EfunLocalPushEntity> list = new ArrayList<>();//如果是多于1条的循环，将有多条

    private EfunLocalPushEntity() {
    }

    /**
     * Package-visible full constructor, used by addLoopBuilder and by EfunLocalPushImpl when it
     * rebuilds entities from stored JSON.
     */
    EfunLocalPushEntity(String key, long startCurrentTime, long waitTime, String title, String body, String userId, String roleId, String serverCode, boolean isLooper) {
        this.key = key;
        this.startCurrentTime = startCurrentTime;
        this.waitTime = waitTime;
        this.title = title;
        this.body = body;
        this.userId = userId;
        this.roleId = roleId;
        this.serverCode = serverCode;
        this.isLooper = isLooper;
    }

    /**
     * Leaves key null and waitTime 0, so pushByEntity displays the message at once and saves no
     * record for it.
     */
    private EfunLocalPushEntity(BuilderImmediatelyPush builder) {
        this.title = builder.title;
        this.body = builder.body;
    }

    /**
     * isLooper stays false, so once the alarm fires the receiver deletes the stored record instead
     * of scheduling another firing.
     */
    private EfunLocalPushEntity(BuilderDelayedPush builder) {
        this.title = builder.title;
        this.body = builder.body;
        this.userId = builder.userId;
        this.roleId = builder.roleId;
        this.serverCode = builder.serverCode;
        this.waitTime = builder.waitTime;
        this.key = builder.key;
        this.startCurrentTime = builder.startTime;
    }


    /**
     * Every child is marked as looping, so after each firing the receiver calls looperNext to
     * schedule the next one.
     */
    private void addLoopBuilder(BuilderLoopPush builderLoopPush) {
        EfunLocalPushEntity entity = new EfunLocalPushEntity(builderLoopPush.messageKey, builderLoopPush.startTime, builderLoopPush.waitTime, builderLoopPush.title, builderLoopPush.body, builderLoopPush.userId, builderLoopPush.roleId, builderLoopPush.serverCode, true);
        list.add(entity);
    }

    public long getWaitTime() {
        return waitTime;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public boolean isLooper() {
        return isLooper;
    }

    public long getStartCurrentTime() {
        return startCurrentTime;
    }

    public String getKey() {
        return key;
    }

    /**
     * Non-empty only for entities built by BuilderLoopPush; in that case EfunLocalPushImpl.push
     * schedules each child and ignores the container's own fields.
     */
    public List<EfunLocalPushEntity> getLoops() {
        return list;
    }

    /**
     * 创建一次性消息推送，将立即执行
     */
    public static class BuilderImmediatelyPush {
        private String title;
        private String body;

        public BuilderImmediatelyPush setTitle(String title) {
            this.title = title;
            return this;
        }

        public BuilderImmediatelyPush setBody(String body) {
            this.body = body;
            return this;
        }

        public EfunLocalPushEntity build() {
            return new EfunLocalPushEntity(this);
        }
    }

    /**
     * 创建一次性延时性消息推送，在多少秒后执行，如果再次执行，将取消上次的执行动作,并且多少秒是从此方法被调用后算起
     */
    public static class BuilderDelayedPush {
        /**
         * With the default 0 the entity is shown immediately rather than scheduled.
         */
        private long waitTime = 0;
        private String title;
        private String body;
        private String userId;
        private String serverCode;
        private String roleId;
        private String key;
        /**
         * 0 means the wait counts from the moment pushByEntity runs; only setStartTimeByData
         * changes it.
         */
        private long startTime = 0L;

        public BuilderDelayedPush(String key) {
            this.key = key;
        }

        public BuilderDelayedPush setKey(String key) {
            this.key = key;
            return this;
        }

        /**
         * 等待时间，单位为秒。意义为：收到指令后等待多少秒后执行
         *
         * @param millisecond 单位为秒
         * @return
         */
        public BuilderDelayedPush setWaitTime(long millisecond) {
            // Stored as seconds; EfunLocalPushImpl multiplies it by 1000 when it computes the
            // alarm time.
            this.waitTime = millisecond;
            return this;
        }

        public BuilderDelayedPush setTitle(String title) {
            this.title = title;
            return this;
        }

        public BuilderDelayedPush setBody(String body) {
            this.body = body;
            return this;
        }

        public BuilderDelayedPush setUserId(String userId) {
            this.userId = userId;
            return this;
        }


        public BuilderDelayedPush setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuilderDelayedPush setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        /**
         * 设置一次性消息的执行时间，表示在哪个时刻执行
         *
         * @param year
         * @param month
         * @param day
         * @param hour
         * @param minute
         * @param second
         * @return
         */
        public BuilderDelayedPush setStartTimeByData(int year, int month, int day, int hour, int minute, int second) {
            // createValue pads each part to two digits, so hour 9 and minute 5 contribute "0905";
            // month counts from 1 because the MM pattern parses it that way.
            StringBuilder sb = new StringBuilder();
            sb.append(createValue(year));//年
            sb.append(createValue(month));//月份
            sb.append(createValue(day));//日
            sb.append(createValue(hour));//小时
            sb.append(createValue(minute));//分
            sb.append(createValue(second));//秒
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = null;
            try {
                date = sdf.parse(sb.toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A parse failure leaves date null, and the fallback 0 makes the wait count from now.
            if (date == null) {
                this.startTime = 0L;
            } else {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // When this moment is still in the future, getStartTime fires at this time plus
                // waitTime, so the wait is added on top of it.
                this.startTime = cal.getTimeInMillis();
            }
            return this;
        }

        public EfunLocalPushEntity build() {
            return new EfunLocalPushEntity(this);
        }

    }

    /**
     * 创建循环消息推送，将在指定的时间后开始执行，并且循环间隔指定的时间
     */
    public static class BuilderLoopPush {
        private long waitTime = 0;
        private long startTime;
        private String title;
        private String body;
        private String userId;
        private String serverCode;
        private String roleId;
        /**
         * keys, weeks and needSubTime are parallel lists, so index i of each describes the same
         * loop; build walks them together.
         */
        private List<String> keys = new ArrayList<>();// push 标识Key，不能相同
        private List<Integer> weeks = new ArrayList<>();//该循环的开始日期
        //上述两项用来指定循环的时间
        private List<Boolean> needSubTime = new ArrayList<>();
        private boolean isLooper = true;// 是否循环
        /**
         * Set only on the per-key copies created in build, where it becomes the key of the child
         * entity.
         */
        private String messageKey;


        /**
         * 指定循环消息的开始日期，时间部分由setHour、setMinute、setSecond指定
         *
         * @param key          push 标识Key，不能相同
         * @param year
         * @param month
         * @param day
         * @param waitTime
         */
        public BuilderLoopPush(String key, int year, int month, int day, long waitTime) {
            // The date is kept as a yyyyMMdd integer, and getTimestamp later appends the hour,
            // minute and second to it.
            this.keys.add(key);
            StringBuilder sb = new StringBuilder();
            sb.append(createValue(year));//年
            sb.append(createValue(month));//月份
            sb.append(createValue(day));//日
            String tempTime = sb.toString();
            int startTime = Integer.parseInt(tempTime);
            this.weeks.add(startTime);
            //对于时间部分
            this.waitTime = waitTime;
            this.needSubTime.add(true);//表示存在日期部分，需要减去一个循环周期
        }

        /**
         * 例:设置该消息在一天后开始，并且能重复执行
         * long day = 60*60*24;
         * BuilderLoopPush push = new BuilderLoopPush(key,day);
         *
         * @param key
         * @param waitTime
         */
        public BuilderLoopPush(String key, long waitTime) {
            // The 0 in weeks makes getTimestamp return 0, so the first firing comes waitTime
            // seconds from now and later ones follow every waitTime seconds.
            this.keys.add(key);
            this.weeks.add(0);
            //对于时间部分
            this.waitTime = waitTime;
            this.needSubTime.add(false);//不需要进行时间矫正
        }

        /**
         * Carries one key's resolved start time and period out of build; messageKey is used here
         * while keys stays empty.
         */
        private BuilderLoopPush(String messageKey, long startTime, long waitTime) {
            this.messageKey = messageKey;
            this.startTime = startTime;
            this.waitTime = waitTime;
        }

        /**
         * 循环推送
         *
         * @param key:  注意：key不能相同
         *              表示此循环消息的标识
         * @param week: N表示周几开始循环：0：表示周日，1：表示周一，2：表示周二，其余的以此类推
         */
        public BuilderLoopPush(String[] key, int[] week) {
            // If the arrays are empty or differ in length, nothing is added and build returns a
            // container with no loops.
            if (key == null || key.length <= 0) {
                Log.e("efun", "循环推送，数组为空");
            } else if (key.length != week.length) {
                Log.e("efun", "循环推送，key数组长度与week数组长度不同");
            } else {
                for (int i = 0; i < key.length; i++) {
                    String tempKey = key[i];
                    // A repeated key is skipped, so only the first day given for that key is kept.
                    if (this.keys.indexOf(tempKey) < 0) {
                        this.keys.add(tempKey);
                        int w = week[i];
                        StringBuilder sb = new StringBuilder();
                        //20180513 为星期天
                        int days = 20180513;
                        // Adding w to the base yyyyMMdd number moves it w days forward; with w
                        // from 0 to 6 the day part stays in the same month, for example w = 3
                        // turns day 13 into day 16.
                        sb.append(days + w);
                        String tempTime = sb.toString();
                        int startTime = Integer.parseInt(tempTime);
                        this.weeks.add(startTime);
                        //对于时间部分

                        this.needSubTime.add(false);//表示不需要进行时间矫正
                    }
                }
            }
            // 一周的秒数
            waitTime = 604800L;

        }

        /**
         * 时间部分，24小时形式
         *
         * @param hour
         * @return
         */
        public BuilderLoopPush setHour(int hour) {
            // hour, minute and second apply to every key in build and default to 0.
            this.hour = hour;
            return this;
        }

        /**
         * 设置时间部分
         *
         * @param minute
         */
        public BuilderLoopPush setMinute(int minute) {
            this.minute = minute;
            return this;
        }


        /**
         * 设置时间部分
         *
         * @param second
         */
        public BuilderLoopPush setSecond(int second) {
            this.second = second;
            return this;
        }

        private int hour;
        private int minute;
        private int second;


        public BuilderLoopPush setTitle(String title) {
            this.title = title;
            return this;
        }

        public BuilderLoopPush setBody(String body) {
            this.body = body;
            return this;
        }

        public BuilderLoopPush setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuilderLoopPush setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuilderLoopPush setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }


        /**
         * Resolves each key to an absolute start time and wraps it in a looping child, copying
         * title, body, user, role and server into each one. Example: with the date constructor, a
         * target moment T and waitTime 86400, the stored start is T minus 86,400,000 ms;
         * getStartTime adds one period back while that start is still in the future, so the first
         * alert lands on T.
         */
        public EfunLocalPushEntity build() {
            EfunLocalPushEntity entity = new EfunLocalPushEntity();
            for (int i = 0; i < keys.size(); i++) {
                String s = keys.get(i);
                int time = weeks.get(i);

                long wTime = waitTime;

                long currTime = getTimestamp(time);
                boolean needSub = needSubTime.get(i);
                if (needSub) {
                    //指定了开始日期，减去一个循环周期
                    currTime = currTime - wTime * 1000;
                }
                BuilderLoopPush builderLoopPush = new BuilderLoopPush(keys.get(i), currTime, wTime);
                builderLoopPush.setTitle(title);
                builderLoopPush.setBody(body);
                builderLoopPush.setRoleId(roleId);
                builderLoopPush.setUserId(userId);
                builderLoopPush.setServerCode(serverCode);
                entity.addLoopBuilder(builderLoopPush);
            }
            return entity;
        }

        /**
         * 根据日期和时分秒计算得到时间戳
         *
         * @param week yyyyMMdd 形式的日期，0 表示不指定
         * @return
         */
        private long getTimestamp(int week) {
            // Returns 0 when no date was given (week is 0) or when parsing fails, and 0 tells
            // getStartTime to count from now.
            long resultTime = 0;
            if (week != 0) {
                //起始时间
                StringBuilder sb = new StringBuilder();
                // createValue leaves the 8-digit date unchanged and pads the time fields, which
                // gives a yyyyMMddHHmmss string.
                sb.append(createValue(week));//日
                sb.append(createValue(hour));//小时
                sb.append(createValue(minute));//分
                sb.append(createValue(second));//秒
                String dataTime = sb.toString();
                EfunLogUtil.logD("启动时间为：" + dataTime);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date = null;
                try {
                    date = sdf.parse(dataTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (date == null) {
                    this.startTime = 0L;
                } else {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    resultTime = cal.getTimeInMillis();
                }
            }
            return resultTime;
        }

    }

    /**
     * Pads 0 to 9 to two digits and maps negatives to "00"; larger values are written as they are,
     * so 7 gives "07" and 2024 gives "2024".
     */
    public synchronized static String createValue(int value) {
        if (value < 0) {
            return "00";
        } else if (value < 10) {
            return "0" + value;
        } else {
            return value + "";
        }
    }


}
