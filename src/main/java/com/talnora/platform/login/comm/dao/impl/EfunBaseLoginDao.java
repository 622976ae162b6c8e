/*
 * Base for the login DAOs: a command hands it the two domains and the filled ListenerParameters,
 * then calls efunRequestServer, which each subclass overrides to build its form with
 * EfunParamsBuilder and post it through doRequest. Requests go to the preferred domain first, and
 * to the spare domain only when the first gives nothing.
 */
package com.talnora.platform.login.comm.dao.impl;

import android.text.TextUtils;

import com.talnora.core.exception.EfunException;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.http.HttpRequestCore;
import com.talnora.core.http.HttpResponse;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.platform.login.comm.bean.ListenerParameters;
import com.talnora.platform.login.comm.jnibridge.CCJ;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 登录模块 DAO：先请求首选域名，无结果再请求备用域名
 */
public abstract class EfunBaseLoginDao {

    /**
     * The same object the command fills, held by reference.
     */
    protected ListenerParameters parameters;

    private String preferredUrl;

    private String sparedUrl;

    /**
     * Base result is null when not overridden.
     */
    public String efunRequestServer() throws EfunException {
        return null;
    }

    public void setParameters(ListenerParameters parameters) {
        this.parameters = parameters;
    }

    public void setPreferredUrl(String preferredUrl) {
        this.preferredUrl = preferredUrl;
    }

    public void setSparedUrl(String sparedUrl) {
        this.sparedUrl = sparedUrl;
    }

    /**
     * POST 表单，返回响应内容
     */
    protected String doRequest(String interfacePath, Map<String, String> params) {
        String result = null;
        // With an empty preferred domain the spare one is used directly; with both empty, null is
        // returned.
        if (!TextUtils.isEmpty(preferredUrl)) {
            result = HttpRequest.post(url(preferredUrl, interfacePath), params, false);
        }
        // Only an empty or null body triggers the retry; an error message from the first server is
        // returned as is.
        if (TextUtils.isEmpty(result) && !TextUtils.isEmpty(sparedUrl)) {
            result = HttpRequest.post(url(sparedUrl, interfacePath), params, false);
        }
        return result;
    }

    /**
     * GET，返回原始响应（图片等）
     */
    protected HttpResponse doHttpRequest(String interfacePath, Map<String, String> params) {
        HttpResponse response = null;
        if (!TextUtils.isEmpty(preferredUrl)) {
            response = new HttpRequestCore(false).excuteGetRequest(url(preferredUrl, interfacePath), params);
        }
        // Falls back when the first request returns no response, null raw data or zero bytes.
        if ((response == null || response.getRawData() == null || response.getRawData().length == 0) && !TextUtils.isEmpty(sparedUrl)) {
            response = new HttpRequestCore(false).excuteGetRequest(url(sparedUrl, interfacePath), params);
        }
        return response;
    }

    /**
     * 参数为空时不请求，返回与服务端相同格式的错误
     */
    protected String emptyReturn() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", "1001");
            // When CCJ.getContext() returns null the message is empty, but code stays "1001".
            json.put("message", CCJ.getContext() == null ? "" : EfunResourceUtil.findStringByName(CCJ.getContext(), "efun_login_params_empty"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static String url(String domain, String interfacePath) {
        // Adds a slash only when missing: "d" and "d/" both give "d/third_bind.shtml".
        return domain.endsWith("/") ? domain + interfacePath : domain + "/" + interfacePath;
    }
}
