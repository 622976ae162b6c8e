/*
 * Builds, without starting, an AsyncTask that sends a GET or POST for a RequestBeen and reports
 * the outcome to its callback. doInBackground tries the preferred URL first and falls back to the
 * spare URL when the first gives nothing, then returns the body. onPostExecute calls onSuccess
 * with a non-empty body and onError otherwise. The caller must call execute on the returned task,
 * and any string arguments passed to execute are ignored.
 */
package com.talnora.tc.network;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.tc.util.LogUtil;

import java.lang.ref.WeakReference;

public class HttpRequestClient {

    public enum Request {
        GET, POST
    }

    /**
     * Convenience overload that passes true as the isEncry flag to HttpRequest.
     */
    public static AsyncTask<String, String, String> newCall(final RequestBeen requestBean, Context con, Request requestType) {
        return newCall(requestBean, con, requestType, true);
    }

    public static AsyncTask<String, String, String> newCall(final RequestBeen requestBean, final Context con, final Request requestType, final boolean isEncry) {
        final WeakReference<Context> weak = new WeakReference<>(con);
        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                String response = null;
                try {
                    LogUtil.d("preferred url ===> " + requestBean.getPreferredUrl());
                    LogUtil.d("spare url ===>" + requestBean.getSpareDomainUrl());
                    LogUtil.d(requestBean.getRequestParams().toString());
                    // A null requestType throws inside the try when the switch runs, so the task
                    // ends with a null response and onError is called.
                    switch (requestType) {
                        case GET:
                            if(requestBean.getPreferredUrl() != null){
                                response = HttpRequest.get(requestBean.getPreferredUrl(), requestBean.getRequestParams(), isEncry);
                            }
                            // 优选域名无结果时改用备用域名
                            if((response == null || response.length() == 0) && requestBean.getSpareDomainUrl() !=null) {
                                response = HttpRequest.get(requestBean.getSpareDomainUrl(), requestBean.getRequestParams(), isEncry);
                            }
                            break;
                        case POST:
                            if(requestBean.getPreferredUrl() != null){
                                response = HttpRequest.post(requestBean.getPreferredUrl(), requestBean.getRequestParams(), isEncry);
                            }
                            // Same fallback as GET: the spare URL is used when the preferred URL
                            // returned null or empty text, or when there is no preferred URL at
                            // all.
                            if((response == null || response.length() == 0) && requestBean.getSpareDomainUrl() !=null) {
                                response = HttpRequest.post(requestBean.getSpareDomainUrl(), requestBean.getRequestParams(), isEncry);
                            }
                            break;
                    }
                } catch (Exception e) {
                    // An exception from the preferred call jumps straight here, so the spare URL
                    // is not tried and null is returned.
                    LogUtil.e(e.getMessage());
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String mResponse) {
                super.onPostExecute(mResponse);
                // Runs on the main thread, and null and empty responses both count as failure. The
                // callback is called without a null check, so the builder must set one.
                if(!TextUtils.isEmpty(mResponse)){
                    LogUtil.d(requestBean.getInterfaceAddr() + "请求成功:" + mResponse);
                    requestBean.getCallback().onSuccess(mResponse);
                }else {
                    LogUtil.d(requestBean.getInterfaceAddr() + "请求失败");
                    requestBean.getCallback().onError();
                }
            }
        };
        return task;
    }

}
