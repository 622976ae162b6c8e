/*
 * Sends a signed role-sync request for a user and server on a background task, posting to a
 * preferred URL with a spare URL as fallback. synchronizeRole reads the game code, app key and
 * both base URLs from configuration. It builds an MD5 signature over these values plus a timestamp
 * and packs everything into one map. SynchronizeRoleTask then separates the URLs from the request
 * fields and posts. The response is only logged, and nothing is returned to the caller.
 */
package com.talnora.tc.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 特服相关
 */

public class RedPersonHelper {


    /**
     * Holds only the most recently started task; a new call replaces the reference without
     * stopping the earlier task.
     */
    private static SynchronizeRoleTask mTask;
    /**
     * 同步角色信息, 用于 特服接入
     *
     * @param userID     账号ID
     * @param serverCode 区服
     */
    public static void synchronizeRole(Context activity, String userID, String serverCode) {
        String preferredUrl = EfunResConfiguration.getFBPreferredUrl(activity);
        String spareUrl = EfunResConfiguration.getFBSpareUrl(activity);
        String synchronizeRoleUrl = "rp_synchronousRoles.shtml";//特服同步网址
        String gameCode = EfunResConfiguration.getGameCode(activity);
        String appkey = EfunResConfiguration.getAppKey(activity);
        String timestamp = System.currentTimeMillis() + "";
        // The signature is built from appkey + timestamp + gameCode + serverCode + userID with no
        // separators, using the same timestamp string that is sent in params below.
        String signature = EfunStringUtil.toMd5(appkey + timestamp + gameCode + serverCode + userID, false);

        Map<String, String> params = new HashMap<>();
        params.put("gameCode", gameCode);
        params.put("userid", userID);
        params.put("serverCode", serverCode);
        params.put("timestamp", timestamp);
        params.put("signature", signature);

        // A missing base URL becomes an empty string, which the task treats as "skip this
        // endpoint".
        preferredUrl = checkUrl(preferredUrl, synchronizeRoleUrl);
        spareUrl = checkUrl(spareUrl, synchronizeRoleUrl);
        params.put("preferredUrl", preferredUrl);
        params.put("spareUrl", spareUrl);
        mTask = new SynchronizeRoleTask();
        mTask.execute(params);
    }

    /**
     * Joins a base and a path, adding a slash only when needed: base "h/api" and path "p" give
     * "h/api/p", and so does base "h/api/". An empty or null base returns "" instead of a bare
     * path.
     */
    public static String checkUrl(String preferredUrl, String synchronizeRoleUrl) {
        if (TextUtils.isEmpty(preferredUrl)) {
            return "";
        }
        if (!preferredUrl.endsWith("/")) {
            preferredUrl = preferredUrl + "/";
        }
        return preferredUrl + synchronizeRoleUrl;
    }

    private static class SynchronizeRoleTask extends AsyncTask<Map<String, String>, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
            EfunLogUtil.logI("SynchronizeRoleTask---->doInBackground");
            String result = "";
            String preferredUrl = params[0].get("preferredUrl");
            String spareUrl = params[0].get("spareUrl");
            Map<String, String> urlparams = new HashMap<String, String>();
            urlparams.put("gameCode", params[0].get("gameCode"));
            urlparams.put("userid", params[0].get("userid"));
            urlparams.put("serverCode", params[0].get("serverCode"));
            urlparams.put("timestamp", params[0].get("timestamp"));
            urlparams.put("signature", params[0].get("signature"));

            if (!TextUtils.isEmpty(preferredUrl)) {
                EfunLogUtil.logI("preferredUrl:" + preferredUrl + "  urlparams:" + urlparams);
                result = HttpRequest.post(preferredUrl, urlparams);
            }
            if (TextUtils.isEmpty(result) && !TextUtils.isEmpty(spareUrl)) {
                EfunLogUtil.logI("spareUrl:" + spareUrl + "  urlparams:" + urlparams);
                result = HttpRequest.post(spareUrl, urlparams);
            }
            EfunLogUtil.logI("result:" + result);
            EfunLogUtil.logI("efun", "result:" + result);
            return result;
        }
    }
}
