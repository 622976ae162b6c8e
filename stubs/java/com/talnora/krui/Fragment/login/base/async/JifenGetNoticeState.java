/*
 * Stand-in for the maker's KR UI module com.talnora.krui.Fragment.login.base.async.JifenGetNoticeState: asks the
 * login server (jifen_getNoticeState.shtml) for the signed-in player's red dots (phone not bound yet, unread
 * customer-service replies, unread notices) and hands them to noticeState on the main thread.
 */
package com.talnora.krui.Fragment.login.base.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class JifenGetNoticeState {

    private final Activity activity;

    public JifenGetNoticeState(Activity activity) {
        this.activity = activity;
    }

    public abstract void noticeState(boolean bindPhone, int customer, int notice);

    public void startGetNoticeState() {
        LoginParameters login = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity));
        final Map<String, String> params = new HashMap<String, String>();
        params.put("uid", login == null ? "" : login.getUserId());
        params.put("sign", login == null ? "" : login.getSign());
        params.put("timestamp", login == null ? "" : login.getTimestamp() + "");
        params.put("gameCode", EfunResConfiguration.getGameCode(activity));
        final String url = EfunResConfiguration.getLoginPreferredUrl(activity) + "jifen_getNoticeState.shtml";
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return HttpRequest.post(url, params);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1000".equals(json.optString("code"))) {
                        noticeState("1".equals(json.optString("bindPhone")), json.optInt("customer"), json.optInt("notice"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
