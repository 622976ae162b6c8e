/*
 * Holds everything one request needs: an interface path, a preferred and a spare domain, a
 * callback and a parameter map. These are assembled through the nested Builder and read by
 * HttpRequestClient. The built object keeps the builder's own parameter map rather than a copy, so
 * later params calls on the same builder also change a request that was already built.
 */
package com.talnora.tc.network;

import com.talnora.core.tools.EfunLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储用于请求网络数据必要的信息
 *
 */
public class RequestBeen {

    //要请求的接口地址
    private String interfaceAddr;

    //优选域名
    private String preferredDomain;

    //备用域名
    private String spareDomain;

    //回调
    private RequestCallback callback;
    
    //请求参数
    private Map<String, String> requestParams;

    public RequestBeen(Builder builder){
        this.interfaceAddr = builder.interfaceAddr;
        this.preferredDomain = builder.preferredDomain;
        this.spareDomain = builder.spareDomain;
        this.callback = builder.callback;
        this.requestParams = builder.body;
    }

    public String getPreferredUrl(){
        // Plain concatenation with no separator: domain "A/" and path "login" give "A/login". A
        // missing domain gives null, so the client skips that URL.
        return preferredDomain != null ? preferredDomain + interfaceAddr : null;

    }

    public String getSpareDomainUrl(){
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
        private String interfaceAddr;

        //优选域名
        private String preferredDomain;

        //备用域名
        private String spareDomain;

        //回调
        private RequestCallback callback;

        //请求参数
        private Map<String, String> body = new HashMap<>();

        public Builder interfaceAddr(String interfaceAddr){
            this.interfaceAddr = interfaceAddr;
            return this;
        }

        public Builder preferredDomain(String url){
            this.preferredDomain = url;
            return this;
        }

        public Builder spareDomain(String domain){
            this.spareDomain = domain;
            return this;
        }

        /**
         * First value wins: params("a","1") followed by params("a","2") keeps "1", and nothing is
         * logged.
         */
        public Builder params(String key, String value){
            if(!body.containsKey(key)){
                body.put(key, value);
            }
            return this;
        }

        /**
         * Unlike the single-pair form, this logs an error for each clashing key and then putAll
         * overwrites it, so the incoming map's value wins.
         */
        public Builder params(Map<String, String> params){
            if(params != null){
                for(String key : params.keySet()){
                    if(body.containsKey(key)){
                        EfunLogUtil.logE("有重复Key");
                    }
                }
                body.putAll(params);
            }
            return this;
        }

        public Builder callback(RequestCallback callback){
            this.callback = callback;
            return this;
        }

        public RequestBeen build(){
            return new RequestBeen(this);
        }


    }
}
