/*
 * Asks a backend, in the background, to sync a user's game roles on one server. synchronizeRole
 * reads the URLs, game code and app key from EfunResConfiguration. It signs the request with MD5
 * and packs the five request fields plus both full endpoint URLs into one map. SynchronizeRoleTask
 * takes that map on a worker thread and posts only the five request fields to the preferred URL.
 * It tries the spare URL when the first attempt yields an empty result, then logs and returns the
 * reply.
 */
package com.talnora.os.sdk.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 游戏角色信息同步
 */
public class RedPersonHelper {

    /**
     * Holds the most recently started task; each synchronizeRole call replaces it with a fresh
     * instance.
     */
    private static SynchronizeRoleTask mTask;

    public static void synchronizeRole(Context context, String userID, String serverCode) {

        String preferredUrl = EfunResConfiguration.getFBPreferredUrl(context);
        String spareUrl = EfunResConfiguration.getFBSpareUrl(context);
        String synchronizeRoleUrl = "rp_synchronousRoles.shtml";
        String gameCode = EfunResConfiguration.getGameCode(context);
        String appkey = EfunResConfiguration.getAppKey(context);
        // Milliseconds as a decimal string. The same value is both signed and sent, so the two
        // stay consistent.
        String timestamp = System.currentTimeMillis() + "";
        // Plain concatenation with no separators, in the order appkey, timestamp, gameCode,
        // serverCode, userID. For example, "k", "1000", "g", "s1", "u9" gives "k1000gs1u9" before
        // hashing.
        String signature = appkey + timestamp + gameCode + serverCode + userID;

        signature = EfunStringUtil.toMd5(signature, false);
        Map<String, String> params = new HashMap<>();
        params.put("gameCode", gameCode);
        params.put("userid", userID);
        params.put("serverCode", serverCode);
        params.put("timestamp", timestamp);
        params.put("signature", signature);
        // An empty base URL becomes "", which makes doInBackground skip that endpoint.
        preferredUrl = checkUrl(preferredUrl, synchronizeRoleUrl);
        spareUrl = checkUrl(spareUrl, synchronizeRoleUrl);
        // The URLs travel in the same map because execute takes a single parameter type.
        // doInBackground copies out only the five request fields, so the URLs are never posted.
        params.put("preferredUrl", preferredUrl);
        params.put("spareUrl", spareUrl);

        // An AsyncTask instance can be executed only once, so each call builds a new one.
        mTask = new SynchronizeRoleTask();

        mTask.execute(params);
    }


    /**
     * Joins a base URL and a resource name with exactly one slash added when missing. For example,
     * "srv/api" and "rp_synchronousRoles.shtml" give "srv/api/rp_synchronousRoles.shtml", as does
     * "srv/api/". A null or empty base returns "".
     */
    public static String checkUrl(String url, String method) {
        String resultUrl = "";
        if (TextUtils.isEmpty(url)) {
            return resultUrl;
        }
        if (!url.endsWith("/")) {
            url += "/";
        }
        return (url + method);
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
        protected String doInBackground(Map<String, String>... maps) {
            String result = "";
            EfunLogUtil.logI("SynchronizeRoleTask---->doInBackground");
            String preferredUrl = maps[0].get("preferredUrl");
            String spareUrl = maps[0].get("spareUrl");
            // Rebuilt with just the five signed fields so the two URL entries are not sent as form
            // data.
            Map<String, String> urlparams = new HashMap<>();
            urlparams.put("gameCode", maps[0].get("gameCode"));
            urlparams.put("userid", maps[0].get("userid"));
            urlparams.put("serverCode", maps[0].get("serverCode"));
            urlparams.put("timestamp", maps[0].get("timestamp"));
            urlparams.put("signature", maps[0].get("signature"));

            if (!TextUtils.isEmpty(preferredUrl)) {
                EfunLogUtil.logI("preferredUrl:" + preferredUrl + "  urlparams:" + urlparams);
                result = HttpRequest.post(preferredUrl, urlparams);
            }
            // The spare URL is tried only when result is still empty. That happens when the
            // preferred URL was empty or the preferred post returned an empty string.
            if (TextUtils.isEmpty(result) && !TextUtils.isEmpty(spareUrl)) {
                EfunLogUtil.logI("spareUrl:" + spareUrl + "  urlparams:" + urlparams);
                result = HttpRequest.post(spareUrl, urlparams);
            }
            EfunLogUtil.logI("result:" + result);
            Log.i("efun", "result:" + result);
            return result;
        }
    }



}
