/*
 * Runs one HTTP request on an AsyncTask, set up by a fluent Builder that collects domains, path,
 * method, body format, headers, params, signing and the result type. doInBackground tries the
 * preferred domain first and falls back to the spare domain when the reply is missing or empty,
 * and doHttpRequest hands each attempt to HttpRequestCore. onPostExecute runs on the main thread
 * and passes the reply to the callback as raw bytes, as a string or as a Gson-parsed object, and
 * reports failures through onFailed. Being an AsyncTask, each instance can be executed only once.
 */
package com.talnora.core.http;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.constant.HttpConstants;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.jnibridge.JCC;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EfunHttpRequest extends AsyncTask<String, String, HttpResponse> {
    private static final String TAG = EfunHttpRequest.class.getSimpleName();
    private final Context context;
    private final String preferredDomain;
    private final String spareDomain;
    private final String interfaceAddr;

    private final RequestType requestType;
    private final boolean isPostJson;
    private final String contentType;
    /**
     * When non-empty, this body is sent instead of params on a POST.
     */
    private final byte[] bodyInBytes;
    private final boolean isEncrypt;

    private final Map<String, String> headers;
    private final Map<String, String> params;

    private final boolean isParallelRequest;
    private final boolean isDigitalSign;


    /**
     * Decides whether onPostExecute delivers raw bytes, a string or a Gson-parsed object.
     */
    private final Type resultClassType;
    /**
     * The callback is raw-typed, so onSuccess gets whatever object the chosen branch produces.
     */
    private final EfunHttpRequestCallback callback;

    public EfunHttpRequest(Builder builder) {
        this.context = builder.context;
        this.preferredDomain = builder.preferredDomain;
        this.spareDomain = builder.spareDomain;
        this.interfaceAddr = builder.interfaceAddr;

        this.requestType = builder.requestType;
        this.isPostJson = builder.isPostJson;
        this.contentType = builder.contentType;
        this.bodyInBytes = builder.bodyInBytes;
        this.isEncrypt = builder.isEncrypt;

        // These maps are the Builder's own maps, not copies, so adding the signature in
        // doHttpRequest also changes the Builder's params.
        this.headers = builder.headers;
        this.params = builder.params;

        this.isParallelRequest = builder.isParallelRequest;
        this.isDigitalSign = builder.isDigitalSign;

        this.resultClassType = builder.resultClassType;
        this.callback = builder.callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected HttpResponse doInBackground(String[] strings) {
        HttpResponse httpResponse = null;
        // With no path, or with both domains empty, the result is null, which onPostExecute
        // reports as onFailed("").
        if (TextUtils.isEmpty(interfaceAddr) || (TextUtils.isEmpty(preferredDomain) && TextUtils.isEmpty(spareDomain))) {
            return null;
        }

        // 若优选域名异常,继续尝试备用域名
        if (!TextUtils.isEmpty(preferredDomain)) {
            httpResponse = doHttpRequest(join(preferredDomain, interfaceAddr));
        }
        // If the preferred domain returns nothing, for example zero bytes, and a spare domain is
        // set, a second request is made; without a spare domain the first response, even if null,
        // is kept.
        if (httpResponse == null || httpResponse.getRawData() == null || httpResponse.getRawData().length == 0) {
            if (!TextUtils.isEmpty(spareDomain)) {
                httpResponse = doHttpRequest(join(spareDomain, interfaceAddr));
            }
        }

        return httpResponse;
    }

    // 域名与接口路径之间补上 "/"
    private static String join(String domain, String path) {
        return domain.endsWith("/") || path.startsWith("/") ? domain + path : domain + "/" + path;
    }

    private HttpResponse doHttpRequest(String requestUrl) {
        // A fresh core is made for each attempt, so the retry starts from the same content type,
        // headers and URL handling.
        HttpRequestCore httpRequestCore = new HttpRequestCore(isEncrypt);
        httpRequestCore.setContentType(contentType);

        httpRequestCore.setRequestUrl(requestUrl);
        httpRequestCore.setHeader(headers);

        HttpResponse response = null;

        if (isDigitalSign) {
            // The Builder's context is passed to JCC.genToken here, the only place it is used; the
            // token is computed over the params that remain after the old signature is removed.
            params.remove("signature");// 备用域名重试时不把上次的签名算进去
            String digitalMessage = JCC.genToken(context, params);
            params.put("signature", digitalMessage);
        }

        // GET sends params through excuteGetRequest; POST picks the raw body first, then the
        // params as JSON, then the params form-encoded.
        if (requestType == RequestType.get) {
            response = httpRequestCore.excuteGetRequest(requestUrl, this.params);
        } else {

            if (bodyInBytes != null && bodyInBytes.length > 0) {
                httpRequestCore.setBodyInBytes(bodyInBytes);
                response = httpRequestCore.doPost();
            } else if (isPostJson) {
                // Gson serializes the params map into a flat JSON object such as {"a":"1"}.
                String jsonParam = new Gson().toJson(params);
                httpRequestCore.setSendData(jsonParam);
                response = httpRequestCore.doPost();
            } else {
                response = httpRequestCore.excutePostRequest(requestUrl, this.params);
            }
        }

        return response;
    }

    @Override
    protected void onPostExecute(HttpResponse mResponse) {
        // A null or empty reply reaches the callback as onFailed with an empty string, not a
        // server code.
        if (mResponse == null || mResponse.getRawData() == null || mResponse.getRawData().length == 0) {
            if (callback != null) {
                callback.onFailed("");
            }
            return;
        }
        // byte[] is matched both as a Class and as a TypeToken Type, so both
        // callback(byte[].class, ...) and callbackByType with the byte[] type receive the raw
        // bytes.
        if (byte[].class == resultClassType || new TypeToken<byte[]>() {
        }.getType().equals(resultClassType)) {
            if (callback != null) {
                callback.onSuccess(mResponse.getRawData());
            }
        } else if (resultClassType == String.class) {
            if (callback != null) {
                callback.onSuccess(mResponse.getResult());
            }
        } else {
            // Every other result type is parsed from the reply text as JSON.
            parseResponse(mResponse.getResult());
        }
    }

    /**
     * A parallel request runs on THREAD_POOL_EXECUTOR; otherwise the default execute is used,
     * which runs tasks one at a time on AsyncTask's serial executor.
     */
    public void execute() {
        if (isParallelRequest) {
            super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            super.execute();
        }
    }

    private void parseResponse(String jsonResult) {

        try {
            Gson gson = new Gson();
            Object data;
            // An empty reply text is treated as a failure, and the empty string is passed to
            // onFailed.
            if (jsonResult.length() == 0) {
                if (callback != null) {
                    EfunLogUtil.logE(TAG, "网络请求获取到空串。。。");
                    callback.onFailed(jsonResult);
                }
                return;
            }

            JSONObject object = new JSONObject(jsonResult);
            // For example {"code":"e1005","message":"x"} gives onFailed("x"); other codes, e1000
            // included, go on to parsing, and a reply without a code field throws into the catch
            // below.
            if (HttpConstants.response.BUSSINESS_INDEPENDENCE_CODE.contains(object.get(HttpConstants.key.code))) {
                if (callback != null) {
                    callback.onFailed((String) object.get(HttpConstants.key.message));
                }
                return;
            }
            // The whole reply, not just its data field, is mapped onto resultClassType.
            data = gson.fromJson(jsonResult, resultClassType);

            if (callback != null) {
                callback.onSuccess(data);
            }
        } catch (Exception e) {
            if (callback != null) {
                // Any parse error becomes onFailed(""), and it is logged only when a callback is
                // set.
                EfunLogUtil.logE(TAG, "网络请求解析出错。。。", e);
                callback.onFailed("");
            }
        }
    }


    /**
     * Defaults are POST, a JSON body with a UTF-8 JSON content type, encryption on, serial
     * execution and no signing.
     */
    public static class Builder {
        Context context = null;
        String preferredDomain;
        String spareDomain;
        String interfaceAddr;

        RequestType requestType = RequestType.post;
        boolean isPostJson = true;
        private String contentType = "application/json;charset=utf-8";
        byte[] bodyInBytes;
        boolean isEncrypt = true;

        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> params = new HashMap<>();

        boolean isParallelRequest = false;
        boolean isDigitalSign = false;

        Type resultClassType;
        EfunHttpRequestCallback callback;

        public Builder() {
        }

        /**
         * @param preferredDomain 优选域名
         * @param spareDomain     备用域名
         * @param interfaceAddr   接口路径
         * @return Builder
         */
        public Builder url(String preferredDomain, String spareDomain, String interfaceAddr) {
            this.preferredDomain = preferredDomain;
            this.spareDomain = spareDomain;
            this.interfaceAddr = interfaceAddr;
            return this;
        }

        public Builder requestType(RequestType type) {
            this.requestType = type;
            return this;
        }

        /**
         * post
         *
         * @param postJson true : application/json; false : application/x-www-form-urlencoded
         * @return Builder
         */
        public Builder postJson(boolean postJson) {
            this.isPostJson = postJson;
            // postJson resets contentType, so contentType must be called after postJson for a
            // custom value to last.
            this.contentType = isPostJson ? "application/json;charset=utf-8" : "application/x-www-form-urlencoded;charset=UTF-8";
            return this;
        }

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder postBody(byte[] bodyInBytes) {
            // A non-empty body takes precedence over params and over the postJson setting for
            // POST.
            this.bodyInBytes = bodyInBytes;
            return this;
        }

        /**
         * 是否加解密传输
         *
         * @param encrypt true:加密 false: 不加密
         * @return Builder
         */
        public Builder encrypt(boolean encrypt) {
            this.isEncrypt = encrypt;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            if (headers != null) {
                // Headers are merged, and a later value for the same key replaces the earlier one.
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder header(String key, String value) {
            if (key != null) {
                this.headers.put(key, value);
            }
            return this;
        }

        public Builder params(Map<String, String> params) {
            if (params != null) {
                // Params are merged the same way, and a null map is ignored.
                this.params.putAll(params);
            }
            return this;
        }

        public Builder param(String key, String value) {
            if (key != null) {
                this.params.put(key, value);
            }
            return this;
        }

        @Deprecated
        public Builder pararrelReuqest(boolean isParallelRequest) {
            this.isParallelRequest = isParallelRequest;
            return this;
        }

        /**
         * Parallel Request 并行请求
         *
         * @param isParallelRequest true:并行请求, false:串行请求
         * @return Builder
         */
        public Builder parallelReuqest(boolean isParallelRequest) {
            this.isParallelRequest = isParallelRequest;
            return this;
        }

        /**
         * 数字签名
         */
        public Builder digitalSignature(boolean digitalSignature) {
            this.isDigitalSign = digitalSignature;
            return this;
        }

        /**
         * 数字签名使用
         */
        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        /**
         * @param resultClassType 结果类型
         * @param callback        请求结果回调
         */
        public <T> Builder callback(Class<T> resultClassType, EfunHttpRequestCallback<T> callback) {
            // Class<T> ties the result type to the callback's T.
            this.resultClassType = resultClassType;
            this.callback = callback;
            return this;
        }

        /**
         * 解x<T>的泛型回调
         */
        public <T> Builder callbackByType(Type resultClassType, EfunHttpRequestCallback<T> callback) {
            // Accepts any Type, such as a generic type from a TypeToken, with no compile-time
            // check that it matches T.
            this.resultClassType = resultClassType;
            this.callback = callback;
            return this;
        }

        /**
         * Each build creates a new request, but all requests from one Builder share its headers
         * and params maps.
         */
        public EfunHttpRequest build() {
            return new EfunHttpRequest(this);
        }
    }

    /**
     * Selects the GET branch in doHttpRequest; any other value is sent as POST.
     */
    public enum RequestType {
        post, get
    }
}
