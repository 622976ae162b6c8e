/*
 * Holds one HTTP request: an interface path, a preferred and a spare domain, a callback and string
 * parameters, put together through Builder and read by RequestTask. Each full URL is its domain
 * followed by the path, and a missing domain yields null so RequestTask skips that attempt.
 */
package com.meldaro.twplatform.http;

import com.talnora.core.tools.EfunLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *  请求封装类
 */
public class RequestBean {

    private String interfaceAddr;           //接口地址
    private String preferredDomain;         //首选的请求域名地址
    private String spareDomain;             //备用的请求域名
    private RequestCallback callback;       //请求回调
    private Map<String, String> requestParams; //请求参数

    /**
     * Keeps the builder's parameter map itself rather than a copy, so params added to the same
     * Builder after build also show up in this bean.
     */
    public RequestBean(Builder builder) {
        this.interfaceAddr = builder.interfaceAddr;
        this.preferredDomain = builder.preferredDomain;
        this.spareDomain = builder.spareDomain;
        this.callback = builder.callback;
        this.requestParams = builder.body;
    }

    /**
     * The domain is expected to end with a separator, as DomainHelper's getters ensure; e.g. "d/"
     * plus "user/login" gives "d/user/login".
     */
    public String getPreferredUrl() {
        return  preferredDomain != null ? preferredDomain + interfaceAddr : null;
    }

    public String getSpareDomainUrl() {
        return spareDomain != null ? spareDomain + interfaceAddr : null;
    }

    public String getInterfaceAddr() {
        return interfaceAddr;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public static class Builder{

        private String interfaceAddr;      // 接口地址

        private String preferredDomain;    // 首选域名

        private String spareDomain;        // 备用域名

        private RequestCallback callback;  // 回调接口

        private Map<String, String> body = new HashMap<>(); //请求body

        //http请求接口地址
        public Builder interfaceAddr(String url) {
            this.interfaceAddr = url;
            return this;
        }

        //http请求地址
        public Builder preferredDomain(String preferredDomain) {
            this.preferredDomain = preferredDomain;
            return this;
        }

        //http首选域名失败时的备用请求地址
        public Builder spareDomain(String spareDomain) {
            this.spareDomain = spareDomain;
            return this;
        }

        //http请求body
        public Builder params(String key, String value) {
            // The first value for a key is kept; later calls with the same key are ignored without
            // any log.
            if (!body.containsKey(key)) {
                body.put(key, value);
            }
            return this;
        }

        //http请求body
        public Builder params(Map<String, String> params) {
            // Unlike the single-pair form, duplicates here are only logged, and putAll then
            // overwrites them, so the map's value wins.
            if (params != null) {
                for (String key : params.keySet()) {
                    if (body.containsKey(key)) {
                        EfunLogUtil.logE("有重复Key");
                    }
                }
                body.putAll(params);
            }
            return this;
        }

        //http请求回调
        public Builder callback(RequestCallback callback) {
            this.callback = callback;
            return this;
        }

        public RequestBean build() {
            return new RequestBean(this);
        }
    }
}
