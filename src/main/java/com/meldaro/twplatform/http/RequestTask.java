/*
 * Runs a RequestBean off the main thread with failover. newTask returns an unstarted AsyncTask
 * whose background step sends a GET or POST through HttpRequest to the preferred URL, and to the
 * spare URL if that gives no text. The result comes back on the main thread, where an empty result
 * calls onError and any other result calls onSuccess. The two-argument overload passes true for
 * needEncrypt, which goes straight to HttpRequest.
 */
package com.meldaro.twplatform.http;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.meldaro.twplatform.util.LogUtil;

/**
 * http请求任务:
 *  1、首先请求首选域名
 *  2、首选域名请求失败，尝试请求备用域名
 *  3、返回结果字符串给回调接口
 */
public class RequestTask {

    private static final String LOG_TAG = "RequestTask";

    public static AsyncTask<String, String, String> newTask(final RequestBean bean, final RequestType type) {
        return newTask(bean, type, true);
    }

    @SuppressLint("StaticFieldLeak")
    public static AsyncTask<String, String, String> newTask(final RequestBean bean, final RequestType type, final boolean needEncrypt) {
        return new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {

                String response = null;
                try  {

                    LogUtil.d(LOG_TAG, "preferred url ===> " + bean.getPreferredUrl());
                    LogUtil.d(LOG_TAG, "spare url ===> " + bean.getSpareDomainUrl());
                    // The params map is always non-null, because every bean takes Builder's map,
                    // which is created along with the builder.
                    LogUtil.d(LOG_TAG, "params ===> " + bean.getRequestParams().toString());


                    switch (type){

                        //====== 请求类型：GET ======
                        case GET:

                            //首先请求首选域名
                            if (bean.getPreferredUrl() != null) {
                                response = HttpRequest.get(bean.getPreferredUrl(), bean.getRequestParams(), needEncrypt);
                            }

                            //判断首选域名有无返回结果，若无，则请求备用域名
                            if (TextUtils.isEmpty(response) && bean.getSpareDomainUrl() != null) {
                                response = HttpRequest.get(bean.getSpareDomainUrl(), bean.getRequestParams(), needEncrypt);
                            }

                            break;

                        //====== 请求类型：POST ======
                        case POST:

                            //首先请求首选域名
                            if (bean.getPreferredUrl() != null) {
                                response = HttpRequest.post(bean.getPreferredUrl(), bean.getRequestParams(), needEncrypt);
                            }

                            //判断首选域名有无返回结果，若无，则请求备用域名
                            if (TextUtils.isEmpty(response) && bean.getSpareDomainUrl() != null) {
                                response = HttpRequest.post(bean.getSpareDomainUrl(), bean.getRequestParams(), needEncrypt);
                            }

                            break;

                        default:
                            LogUtil.e(LOG_TAG, "非预定义的请求类型：mRequestType ： " +  String.valueOf(type));
                            break;
                    }

                } catch (Exception e) {
                    // When this runs, response is still null or empty, so onPostExecute reports an
                    // error.
                    LogUtil.e(e.getMessage());
                    e.printStackTrace();
                }

                return response;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);

                //数据判空处理
                if (TextUtils.isEmpty(response)) {
                    LogUtil.e(bean.getInterfaceAddr() + "请求失败");
                    bean.getCallback().onError();
                } else {
                    LogUtil.d(bean.getInterfaceAddr() + "请求成功:" + response);
                    bean.getCallback().onSuccess(response);
                }
            }
        };
    }

    public enum RequestType {
        GET, POST
    }
}
