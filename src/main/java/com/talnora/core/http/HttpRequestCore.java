/*
 * Runs HTTP requests over HttpURLConnection: GET with parameters in the query string, POST with a
 * URL-encoded form, or POST of a body set beforehand through setRequestUrl and setSendData or
 * setBodyInBytes. Each call goes through request, which applies the timeouts, headers and content
 * type, writes any body, and reads the whole response into an HttpResponse. Failures never throw:
 * a non-2xx status gives its code with null data, and an exception gives code -1 with null data.
 */
package com.talnora.core.http;

import com.talnora.core.tools.EfunLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * HttpURLConnection 上的 GET / 表单 POST / 原始内容 POST
 */
public class HttpRequestCore {

    /**
     * Applied to both connect and read, in milliseconds.
     */
    private static final int TIMEOUT = 15000;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    // 是否加解密传输; 与之对接的服务端以明文通信, 内容按原样发送
    protected final boolean isEncrypt;
    /**
     * The default that doPost uses unless setContentType changes it.
     */
    private String contentType = "application/x-www-form-urlencoded;charset=UTF-8";
    private String requestUrl;
    /**
     * Extra headers sent with every request on this instance; setHeader merges them, so a later
     * value overwrites an earlier one with the same name.
     */
    private final Map<String, String> header = new HashMap<String, String>();
    private byte[] body;

    public HttpRequestCore() {
        this(false);
    }

    public HttpRequestCore(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setHeader(Map<String, String> header) {
        if (header != null) {
            this.header.putAll(header);
        }
    }

    public void setBodyInBytes(byte[] body) {
        this.body = body;
    }

    public void setSendData(String sendData) {
        // Stored as UTF-8 bytes; null clears the body, and doPost then sends an empty one.
        this.body = sendData == null ? null : sendData.getBytes(UTF8);
    }

    public HttpResponse excuteGetRequest(String url, Map<String, String> params) {
        // Parameters are URL-encoded in map order; e.g. {a=1, b=x y} becomes a=1&b=x+y.
        String query = encode(params);
        if (query.length() > 0) {
            // Appends with & when the URL already has a query, otherwise with ?.
            url += (url.contains("?") ? "&" : "?") + query;
        }
        // With a null body, GET writes nothing and sends no Content-Type.
        return request("GET", url, null);
    }

    public HttpResponse excutePostRequest(String url, Map<String, String> params) {
        // Forces the form type, overriding any earlier setContentType on this instance.
        contentType = "application/x-www-form-urlencoded;charset=UTF-8";
        return request("POST", url, encode(params).getBytes(UTF8));
    }

    public HttpResponse doPost() {
        // A missing body still goes out as an empty array, so output is enabled and Content-Type
        // is sent.
        return request("POST", requestUrl, body == null ? new byte[0] : body);
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Entries with a null key are skipped; a null value is sent as an empty
                    // string.
                    if (e.getKey() == null) {
                        continue;
                    }
                    // The & separator goes before every entry except the first.
                    sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        return sb.toString();
    }

    /**
     * Shared by all three request kinds; a non-null send turns the request into one with a body.
     */
    private HttpResponse request(String method, String url, byte[] send) {
        HttpURLConnection conn = null;
        try {
            EfunLogUtil.logD("http " + method + ": " + url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Headers are set before the body is written, because the connection rejects new
            // properties once output starts.
            for (Map.Entry<String, String> e : header.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
            if (send != null) {
                conn.setDoOutput(true);
                if (contentType != null) {
                    conn.setRequestProperty("Content-Type", contentType);
                }
                // Getting the output stream opens the connection.
                OutputStream out = conn.getOutputStream();
                out.write(send);
                out.close();
            }
            // getResponseCode sends the request if it has not gone yet and waits for the status.
            int code = conn.getResponseCode();
            // Outside 200–299 the body is not read, and the caller sees only the code, e.g. 404
            // with null data.
            if (code < 200 || code >= 300) {
                return new HttpResponse(code, null);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Reads in 4 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            in.close();
            return new HttpResponse(code, buf.toByteArray());
        } catch (Exception e) {
            EfunLogUtil.logE("http 请求失败: " + url + " " + e);
            // -1 marks a request ended by an exception, such as a bad URL, a timeout or an I/O
            // error while reading.
            return new HttpResponse(-1, null);
        } finally {
            if (conn != null) {
                // Disconnecting in finally releases the connection on every path, including the
                // early non-2xx return.
                conn.disconnect();
            }
        }
    }
}
