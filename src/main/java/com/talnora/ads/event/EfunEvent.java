/*
 * Queues analytics events and uploads them in batches under a server-issued session. Each public
 * call fills in a missing user id, sign and game code, then starts a background task on
 * AsyncTask's serial executor. Holding a fair static lock, the task merges the new event into a
 * shared in-memory list, rewrites the serialized cache file, and creates or renews the session. It
 * uploads the whole list only when a flush was requested, more than 50 events are pending, or more
 * than 30 minutes have passed since the last successful upload. The pending list and the session
 * id, start time and expiry are static and shared by every task.
 */
package com.talnora.ads.event;

import android.Manifest;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnora.ads.bean.EfunEventEntity;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStorageUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunEvent {
    private static final String TAG = EfunEvent.class.getSimpleName();

    /**
     * 事件日志接口域名-主
     */
    public static final String EFUN_LOG_PREFERRED_URL = "efunLogPreferredUrl";
    /**
     * 事件日志接口域名-备
     */
    public static final String EFUN_LOG_SPARE_URL = "efunLogSpareUrl";
    /**
     * 本地缓存文件大小上限
     */
    private static final int MAX_MOBILE_UPLOAD_SIZE = 10 * 1024 * 1024;
    /**
     * 上报频率-条数
     */
    private static final int UPLOAD_EVENTS_MIN_COUNTS = 50;
    /**
     * 上报频率-时间
     */
    private static final int UPLOAD_EVENTS_TIME_INTERVAL = 30 * 60 * 1000;

    /**
     * Fair lock held for the whole of doInBackground, so the pending list, the cache file and the
     * session fields are changed by one task at a time.
     */
    private static final ReentrantLock REENTRANT_LOCK = new ReentrantLock(true);

    /**
     * Pending events shared by all tasks. It is loaded from the cache file only when empty and is
     * cleared only after the server accepts an upload.
     */
    private static final List<EfunEventEntity> sEfunEvents = new ArrayList<>();
    /**
     * Session id from the create-session response, null until a creation succeeds. New events copy
     * whatever value it holds when they are logged.
     */
    private static String mSessionId = null;
    /**
     * Millisecond time when the session was created or renewed. doUpload resets it and the expiry
     * to -1 when the server reports the session expired.
     */
    private static long mSessionIdTimestamp = -1;
    /**
     * Expiry from the server, added to the start time as milliseconds. With both at -1 their sum
     * is -2, so the next task always renews.
     */
    private static long mSessionIdExpire = -1;

    /**
     * Same as the four-argument overload with an empty role level.
     */
    public static void logEvent(Context context, String userId, String eventcode) throws RuntimeException {
        logEvent(context, userId, eventcode, "");
    }

    /**
     * 日志统计
     */
    public static void logEvent(Context context, String userId, String eventcode, String roleLevel) throws RuntimeException {
        if (context == null) {
            EfunLogUtil.logE(TAG, "上下文为空！！！");
        } else {
            EfunEventEntity eventEntity = new EfunEventEntity(userId, null, eventcode, roleLevel);
            logEvent(context, eventEntity);
        }
    }

    public static void logEvent(Context cxt, EfunEventEntity eventEntity) {
        if (cxt == null) {
            EfunLogUtil.logE(TAG, "上下文为空！！！");
        } else {
            // A user id that cannot be resolved is ignored, so the event is still queued without
            // one.
            if (EfunStringUtil.isEmpty(eventEntity.getUserId())) {
                try {
                    eventEntity.setUserId(EfunResConfiguration.getCurrentEfunUserId(cxt));
                } catch (Exception e) {
                    // User ID is not mandatory. Neglect exception.
                }
            }

            // Sign and game code lookups are also filled in only when missing. Failures are logged
            // and the event is still queued.
            if (EfunStringUtil.isEmpty(eventEntity.getSign())) {
                try {
                    eventEntity.setSign(EfunResConfiguration.getLoginSign());
                } catch (Exception e) {
                    EfunLogUtil.logE("日志获取登陆sign出错！！", e);
                }
            }

            if (EfunStringUtil.isEmpty(eventEntity.getGameCode())) {
                try {
                    eventEntity.setGameCode(EfunResConfiguration.getGameCode(cxt));
                } catch (Exception e) {
                    EfunLogUtil.logE("日志获取gamecode出错！！", e);
                }
            }
            // Stamped before the task runs, so it may be null here. checkSession fills in the id
            // later, once a session exists.
            eventEntity.setSessionId(mSessionId);
            uploadEvent(cxt, eventEntity);
        }
    }

    /**
     * 日志上报
     */
    public static void uploadEvent(Context context, EfunEventEntity eventEntity) throws RuntimeException {
        // Each call starts its own task, and the serial executor runs these tasks one after
        // another.
        if (context == null) {
            EfunLogUtil.logE(TAG, "上下文为空！！！");
        } else {
            EfunEventLogTask uploadEventTask = new EfunEventLogTask(context, eventEntity);
            uploadEventTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    /**
     * Unlike the logging methods, this throws on a null context. The task carries no event and
     * asks for an immediate upload of whatever is pending.
     */
    public static void flushEventCache(Context cxt) {
        if (cxt == null) {
            EfunLogUtil.logE(TAG, "上下文为空！！！");
            throw new RuntimeException("uploadEvent方法传入的Context不能为空！");
        } else {
            EfunEventLogTask uploadEventTask = new EfunEventLogTask(cxt);
            uploadEventTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    /**
     * 获取本地缓存事件
     */
    private static List<EfunEventEntity> getCachedEvents(Context context) {
        String filePath = getEventLogFilePath(context);
        if (filePath != null) {
            File efunEventFile = new File(filePath);
            if (efunEventFile.exists() && efunEventFile.length() > 0) {
                // An oversized or foreign-typed file is deleted. An IOException or unknown class
                // leaves the file in place and returns an empty list.
                if (efunEventFile.length() > MAX_MOBILE_UPLOAD_SIZE) {
                    deleteEventFile(context);
                } else {
                    ObjectInputStream ois = null;
                    try {
                        ois = new ObjectInputStream(new FileInputStream(efunEventFile));
                        Object file = ois.readObject();
                        // Only the first element's type is checked. A file holding an empty list
                        // fails the size check, is deleted, and yields a new empty list.
                        if (file instanceof List<?> &&
                                ((List<?>) file).size() > 0 &&
                                ((List<?>) file).get(0) instanceof EfunEventEntity) {
                            @SuppressWarnings("unchecked")
                            List<EfunEventEntity> efunEventEntityList = (List<EfunEventEntity>) file;
                            return efunEventEntityList;
                        } else {
                            deleteEventFile(context);
                        }
                    } catch (IOException | ClassNotFoundException e) {
                        EfunLogUtil.logE("读取事件日志失败。。。");
                        e.printStackTrace();
                    } finally {
                        if (ois != null) {
                            try {
                                ois.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return new ArrayList<>();

    }

    /**
     * 删除本地缓存
     */
    private static boolean deleteEventFile(Context context) {
        // Returns true only when a cache path exists, the file exists and File.delete succeeds. It
        // returns false when there is no path, for example without storage permission.
        String filePath = getEventLogFilePath(context);
        if (filePath != null) {
            File efunEventFile = new File(filePath);
            if (efunEventFile.exists()) {
                try {
                    return efunEventFile.delete();
                } catch (Exception e) {
                    EfunLogUtil.logE(TAG, "删除事件日志文件失败！！！");
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Replaces the whole file with the serialized object, so it always mirrors the latest pending
     * list. Without a path nothing is written and events live only in memory.
     */
    private static void writeEventFile(Context context, Object obj) {
        if (context != null) {
            EfunLogUtil.logD(TAG, "开始写入事件日志文件。。。");
            String filePath = getEventLogFilePath(context);
            if (filePath != null) {
                File efunEventFile = new File(filePath);
                ObjectOutputStream oos = null;
                try {
                    oos = new ObjectOutputStream(new FileOutputStream(efunEventFile));
                    oos.writeObject(obj);
                } catch (IOException e) {
                    EfunLogUtil.logE(TAG, "写入事件日志文件失败。。。");
                    e.printStackTrace();
                } finally {
                    if (oos != null) {
                        try {
                            oos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * One run of the queue. It either appends a single event and uploads if a threshold is met,
     * or, from the one-argument constructor, uploads everything pending at once.
     */
    private static class EfunEventLogTask extends AsyncTask<Void, Integer, Void> {
        private final Context mContext;
        private final EfunEventEntity mEventEntity;
        private final boolean mUploadImmediately;
        /**
         * Domains are per task instance, so each task resolves them again through
         * initLogInterfaceDomain.
         */
        private String mLogPrefferedDomain;
        private String mLogSpareDomain;

        private static final String INTERFACE_LOG_CREATE_SESSION = "userEvent/createSession.shtml";
        private static final String INTERFACE_LOG_RENEW_SESSION = "userEvent/refreshSession.shtml";
        private static final String INTERFACE_LOG_UPLOAD = "userEvent/uploadWithSession.shtml";

        private static final String RESPONSE_CODE_EXPIRE = "eaj0001";

        EfunEventLogTask(Context context, EfunEventEntity eventEntity, boolean uploadImmediately) {
            this.mContext = context;
            this.mEventEntity = eventEntity;
            this.mUploadImmediately = uploadImmediately;
        }

        EfunEventLogTask(Context context, EfunEventEntity eventEntity) {
            this(context, eventEntity, false);
        }

        EfunEventLogTask(Context context) {
            this(context, null, true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (mContext != null) {
                try {
                    REENTRANT_LOCK.lock();
                    long currentUploadTimestamp = System.currentTimeMillis();

                    // After a process restart the list starts empty, so events saved by an earlier
                    // run are restored once. After that the in-memory list is the source and the
                    // file is rewritten from it.
                    if (sEfunEvents.size() == 0) {
                        sEfunEvents.addAll(getCachedEvents(mContext));
                    }

                    if (mEventEntity != null) {
                        sEfunEvents.add(mEventEntity);
                    }
                    // Session ids are stamped before writing, so events cached while a session
                    // exists carry its id to later uploads.
                    if (sEfunEvents.size() > 0) {
                        // Write event entity to file
                        checkSession(sEfunEvents);
                        writeEventFile(mContext, sEfunEvents);
                    }

                    initLogInterfaceDomain();

                    // If current SessionId is empty, create new session.
                    // Else if SessionId has expired, renew the session.
                    if (TextUtils.isEmpty(mSessionId)) {
                        createSessionId(currentUploadTimestamp);
                    } else if (currentUploadTimestamp > mSessionIdTimestamp + mSessionIdExpire){
                        renewSessionId(currentUploadTimestamp);
                    }

                    // Without a session nothing is uploaded. Events stay in the list and the cache
                    // file for the next task.
                    if (TextUtils.isEmpty(mSessionId)) {
                        return null;
                    }

                    long lastUploadTimestamp = EfunEventUtil.getLastUploadTimestamp(mContext);

                    // Example: with 10 events pending and a last upload 20 minutes ago, only a
                    // flush uploads. At 51 events, or 31 minutes, any task uploads.
                    if ((mUploadImmediately && sEfunEvents.size() > 0)
                            || (sEfunEvents.size() > UPLOAD_EVENTS_MIN_COUNTS)
                            || (currentUploadTimestamp - lastUploadTimestamp > UPLOAD_EVENTS_TIME_INTERVAL)) {

                        // Does nothing when both domains are already set. It only retries the
                        // lookup when one is still missing.
                        initLogInterfaceDomain();

                        doUpload(currentUploadTimestamp);
                    }
                } finally {
                    REENTRANT_LOCK.unlock();
                }
            }
            return null;
        }

        /**
         * Posts the entire pending list as a JSON array with the session id in a header. Only code
         * e1000 clears the list, deletes the file and saves the timestamp the interval check uses.
         */
        private void doUpload(long timestamp) {
            Map<String, String> header = new HashMap<>();
            header.put("sessionId", mSessionId);

            String jsonString = new Gson().toJson(sEfunEvents);
            EfunLogUtil.logD(TAG, "事件上报的JsonObject：" + jsonString);

            String result = doRequest(INTERFACE_LOG_UPLOAD, jsonString, header);

            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonContent = new JSONObject(result);
                    // getString throws if "code" or "message" is missing, so such a response is
                    // handled as a parse failure and the events stay pending.
                    String code = jsonContent.getString("code");
                    String message = jsonContent.getString("message");
                    if ("e1000".equals(code)) {
                        EfunLogUtil.logD(TAG, "上传事件日志成功！！！");
                        sEfunEvents.clear();
                        deleteEventFile(mContext);
                        EfunEventUtil.saveTimestamp(mContext, timestamp);
                    } else if (RESPONSE_CODE_EXPIRE.equals(code)){
                        mSessionIdExpire = -1;
                        mSessionIdTimestamp = -1;
                    } else {
                        EfunLogUtil.logD(TAG, "上传事件日志失败！！" + (message == null ? "" : message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    EfunLogUtil.logD(TAG, "上传事件日志失败！！json解析失败。。。");
                }
            } else {
                EfunLogUtil.logD(TAG, "上传事件日志失败！！服务端请求失败。。。");
            }
        }

        /**
         * Posts device info as JSON with the SDK language header. On e1000 it stores the new id,
         * the expiry and this task's start timestamp. Any failure leaves mSessionId empty, so
         * doInBackground returns before uploading.
         */
        private void createSessionId(long timestamp) {
            initLogInterfaceDomain();

            Map<String, String> deviceInfo = EfunEventUtil.getDeviceInfo(mContext);

            String jsonString = new Gson().toJson(deviceInfo);
            EfunLogUtil.logD(TAG, "事件上报创建session的JsonObject：" + jsonString);
            Map<String, String> header = new HashMap<>();
            header.put("Accept-Language", EfunResConfiguration.getSDKLanguage(mContext));
            String result = doRequest(INTERFACE_LOG_CREATE_SESSION, jsonString, header);

            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonContent = new JSONObject(result);
                    String code = jsonContent.getString("code");
                    String message = jsonContent.getString("message");
                    // getJSONObject throws when "data" is absent, which lands in the JSONException
                    // branch even when the code is e1000.
                    JSONObject data = jsonContent.getJSONObject("data");
                    if ("e1000".equals(code)) {
                        EfunLogUtil.logD(TAG, "日志创建session成功！！！");
                        if (data != null) {
                            mSessionId = data.getString("sessionId");
                            mSessionIdExpire = data.getLong("expired");
                            mSessionIdTimestamp = timestamp;
                        }
                    } else {
                        EfunLogUtil.logD(TAG, "日志创建session失败！！" + (message == null ? "" : message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    EfunLogUtil.logD(TAG, "日志创建session失败！！json解析失败。。。" + e.getMessage());
                }
            } else {
                EfunLogUtil.logD(TAG, "日志创建session失败！！服务端请求失败。。。");
            }
        }

        /**
         * Same request shape as createSessionId, plus the current id in a header. Success keeps
         * the id and only moves the start time and expiry forward.
         */
        private void renewSessionId(long timestamp) {
            initLogInterfaceDomain();

            Map<String, String> deviceInfo = EfunEventUtil.getDeviceInfo(mContext);

            String jsonString = new Gson().toJson(deviceInfo);
            EfunLogUtil.logD(TAG, "事件上报续约session的JsonObject：" + jsonString);
            Map<String, String> header = new HashMap<>();
            header.put("Accept-Language", EfunResConfiguration.getSDKLanguage(mContext));
            header.put("sessionId", mSessionId);
            String result = doRequest(INTERFACE_LOG_RENEW_SESSION, jsonString, header);

            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonContent = new JSONObject(result);
                    String code = jsonContent.getString("code");
                    String message = jsonContent.getString("message");
                    JSONObject data = jsonContent.getJSONObject("data");
                    if ("e1000".equals(code)) {
                        EfunLogUtil.logD(TAG, "日志session续约成功！！！");
                        if (data != null) {
                            mSessionIdExpire = data.getLong("expired");
                            mSessionIdTimestamp = timestamp;
                        }
                    } else {
                        EfunLogUtil.logD(TAG, "日志session续约失败！！" + (message == null ? "" : message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    EfunLogUtil.logD(TAG, "日志session续约失败！！json解析失败。。。" + e);
                }
            } else {
                EfunLogUtil.logD(TAG, "日志session续约失败！！服务端请求失败。。。");
            }
        }

        /**
         * Tries the preferred domain first and falls back to the spare one only when that result
         * is empty. With neither domain configured it returns the initial empty string, which
         * callers treat as a failed request.
         */
        private String doRequest(String logInterface,String json,Map<String, String> header){
            String result = "";
            if (EfunStringUtil.isNotEmpty(mLogPrefferedDomain)) {
                EfunLogUtil.logD("upload log preferredUrl:" + mLogPrefferedDomain);

                result = HttpRequest.postJsonString(mLogPrefferedDomain + logInterface, json, header);

                EfunLogUtil.logD("upload log preferredUrl response: " + (result == null ? "null" : result));
            }
            if (EfunStringUtil.isEmpty(result) && EfunStringUtil.isNotEmpty(mLogSpareDomain)) {
                EfunLogUtil.logD("upload log spareUrl Url: " + mLogSpareDomain);
                result = HttpRequest.postJsonString(mLogSpareDomain + logInterface, json, header);

                EfunLogUtil.logD("upload log spareUrl response: " + (result == null ? "null" : result));
            }
            return result;
        }

        /**
         * Dynamic config is tried first. Resource strings are read only when both dynamic values
         * are empty. A value found empty never overwrites a domain that is already set.
         */
        private void initLogInterfaceDomain() {
            if (TextUtils.isEmpty(mLogPrefferedDomain) || TextUtils.isEmpty(mLogSpareDomain)) {
                // Find domain from dynamic url config
                String preferredUrl = EfunDynamicUrl.getDynamicUrl(mContext, EFUN_LOG_PREFERRED_URL);
                String spareUrl = EfunDynamicUrl.getDynamicUrl(mContext, EFUN_LOG_SPARE_URL);

                // Find domain from resources
                if (TextUtils.isEmpty(preferredUrl) && TextUtils.isEmpty(spareUrl)) {
                    preferredUrl = EfunResourceUtil.findStringByName(mContext, EFUN_LOG_PREFERRED_URL);
                    spareUrl = EfunResourceUtil.findStringByName(mContext, EFUN_LOG_SPARE_URL);
                }

                if (TextUtils.isEmpty(preferredUrl) && TextUtils.isEmpty(spareUrl)) {
                    EfunLogUtil.logE(TAG, "没有找到日志上报地址！！！");
                } else {
                    if (!TextUtils.isEmpty(preferredUrl)) {
                        mLogPrefferedDomain = preferredUrl;
                    }
                    if (!TextUtils.isEmpty(spareUrl)) {
                        mLogSpareDomain = spareUrl;
                    }
                }
            }
        }

        /**
         * Fills only events that lack a session id, so events logged under an earlier session keep
         * theirs. Does nothing while no session exists.
         */
        private void checkSession(List<EfunEventEntity> entities) {
            if (!TextUtils.isEmpty(mSessionId)) {
                for (EfunEventEntity entity : entities) {
                    if (TextUtils.isEmpty(entity.getSessionId())) {
                        entity.setSessionId(mSessionId);
                    }
                }
            }
        }
    }

    /**
     * Null when there is no context, no external storage, no write-storage permission or no
     * external cache dir. In those cases reads return an empty list and writes are skipped.
     */
    private static String getEventLogFilePath(Context cxt) {
        if (cxt != null && EfunStorageUtil.isExternalStorageExist() && PermissionUtil.hasSelfPermission(cxt, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            File efunFilePath = cxt.getExternalCacheDir();
            if (efunFilePath != null) {
                return efunFilePath.getAbsolutePath() + "/efunEventLog.dat";
            }
        }
        return null;
    }

    /**
     * Returns the current session id, or null before the first successful creation.
     */
    public static String getSessionId() {
        return mSessionId;
    }
}
