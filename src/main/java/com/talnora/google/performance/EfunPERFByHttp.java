/*
 * Measures one HTTP call with a Firebase HttpMetric inside the constructor. It opens a connection
 * to url, lets the subclass's requestHttp perform the request and return bytes, and then records
 * the payload size and response code.
 */
package com.talnora.google.performance;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.HttpMetric;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class EfunPERFByHttp {

    public EfunPERFByHttp(String url, String method) {

        HttpMetric metric = FirebasePerformance.getInstance().newHttpMetric(url, method);
        URL for_net_url = null;
        try {
            for_net_url = new URL(url);
            // The metric starts only after the URL parses. A malformed URL still reaches the stop
            // call below, having recorded no sizes.
            metric.start();
            HttpURLConnection connection = (HttpURLConnection)for_net_url.openConnection();
            // 回应码与 请求体长度
            byte[] bytes = requestHttp(connection);
            // The length of the array returned by requestHttp is recorded as the request payload
            // size.
            metric.setRequestPayloadSize(bytes.length);
            // getResponseCode makes the connection if requestHttp has not already done so.
            metric.setHttpResponseCode(connection.getResponseCode());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        metric.stop();
    }

    /**
     * 服务请求 返回一个请求体
     * @param connection
     * @return
     */
    public abstract byte[] requestHttp (HttpURLConnection connection);
}
