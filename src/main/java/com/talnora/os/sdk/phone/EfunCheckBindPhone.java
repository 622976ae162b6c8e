/*
 * Asks the login server whether a user has a bound phone and reports the answer as one of three
 * strings on OnEfunBindPhoneStateCallback. checkBainPhone signs the request, builds both endpoint
 * urls and starts an AsyncTask; doInBackground posts to the preferred url and falls back to the
 * spare one, and onPostExecute parses the JSON reply on the main thread. The callback sits in a
 * static field that each call replaces, and the task reads it when it finishes.
 */
package com.talnora.os.sdk.phone;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查用户是否已绑定手机
 *
 */
public class EfunCheckBindPhone {
    private static SynFriendsTask mTask;
    /**
     * Read in onPostExecute, so the callback set by the latest checkBainPhone call receives the
     * result.
     */
    static OnEfunBindPhoneStateCallback mCallback;

    public static void checkBainPhone(Context ctx ,String userId , OnEfunBindPhoneStateCallback callback){
        mCallback =  callback;
        String preferredUrl = EfunResConfiguration.getLoginPreferredUrl(ctx);
        String spareUrl = EfunResConfiguration.getLoginSpareUrl(ctx);
        String synchronizeRoleUrl = "assist_validateUserMessage.shtml";
        String gamecode = EfunResConfiguration.getGameCode(ctx);

        String appkey = EfunResConfiguration.getAppKey(ctx);
        String timestamp = System.currentTimeMillis()+"";
        // The signature is the MD5 of appkey, timestamp, userId and gamecode joined in this order;
        // changing the order or any value changes the digest.
        String signStr = appkey + timestamp  + userId + gamecode;
        String signature = EfunStringUtil.toMd5(signStr,false);

        Map<String,String> params = new HashMap<String, String>();
        params.put("gameCode", gamecode);
        params.put("userId", userId);
        params.put("timestamp", timestamp);
        params.put("signature", signature);



        preferredUrl = checkUrl(preferredUrl, synchronizeRoleUrl);
        spareUrl = checkUrl(spareUrl,synchronizeRoleUrl);
        // The urls travel in the same map as the form fields; doInBackground copies only the four
        // form fields out before posting.
        params.put("preferredUrl", preferredUrl);
        params.put("spareUrl", spareUrl);

        mTask = new SynFriendsTask();
        mTask.execute(params);
    }

    /**
     * Appends the endpoint path, adding a slash when needed: "host" and "host/" both become
     * "host/assist_validateUserMessage.shtml"; an empty base returns "" so that url is skipped
     * later.
     */
    public static String checkUrl(String url,String lastUrl){
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(!url.endsWith("/")){
            url =  url+"/";
        }
        return url+lastUrl;
    }



    private static class SynFriendsTask extends AsyncTask<Map<String, String>, Integer, String>{
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            String code = null;
            String isAuthPhone = null;
            // A non-JSON reply or a missing code leaves code null, which is reported as
            // REQUERT_ERROR; if code is "1000" but isAuthPhone is absent, NOT_BIND is reported.
            try {
                JSONObject r = new JSONObject(result);
               code = r.getString("code");
               isAuthPhone = r.getString("isAuthPhone");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if("1000".equals(code)){
                if("1".equals(isAuthPhone)){//已被绑定
                    mCallback.stateCallback(mCallback.ALRESDY_BIND);

                }else {//没有绑定
                    mCallback.stateCallback(mCallback.NOT_BIND);

                }
            }else {
                mCallback.stateCallback(mCallback.REQUERT_ERROR);
            }
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
            EfunLogUtil.logI("SynFriendsTask---->doInBackground");
            String result = "";
            String preferredUrl = params[0].get("preferredUrl");
            String spareUrl = params[0].get("spareUrl");


            Map<String,String> urlparams = new HashMap<String, String>();
            urlparams.put("gameCode", params[0].get("gameCode"));
            urlparams.put("userId", params[0].get("userId"));
            urlparams.put("timestamp", params[0].get("timestamp"));
            urlparams.put("signature", params[0].get("signature"));

            if(!TextUtils.isEmpty(preferredUrl)){
                EfunLogUtil.logI("preferredUrl:"+preferredUrl+"  urlparams:"+urlparams);
                result = HttpRequest.post(preferredUrl,urlparams);
            }

            // The spare url is tried only when the preferred post gave an empty result; if both
            // are empty, "" is returned and ends as REQUERT_ERROR.
            if(TextUtils.isEmpty(result) && !TextUtils.isEmpty(spareUrl)){
                EfunLogUtil.logI("spareUrl:"+spareUrl+"  urlparams:"+urlparams);
                result = HttpRequest.post(spareUrl,urlparams);
            }
            EfunLogUtil.logI("result:"+result);
            EfunLogUtil.logI("efun","result:"+result);
            return result;
        }
    }

}
