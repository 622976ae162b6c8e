/*
 * Reports a role's level and combat power to a ranking endpoint with one HTTP GET request. It
 * takes the preferred base URL, or the spare one if the preferred is missing. It then adds a fixed
 * path and the SDK language, and builds a two-element JSON array as text. The array is URL-encoded
 * into the data parameter, and the finished URL is handed to a new thread. Any exception while
 * building is logged and nothing is sent.
 */
package com.talnora.interfaces.feature.upload.impl;

import android.app.Activity;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.upload.IEfunUploadData;
import com.talnora.sdk.entrance.entity.EfunFBUploadDataEntity;

import java.net.URLEncoder;

public class EfunUploadDataDefault extends EfunBaseProduct implements IEfunUploadData {

    @Override
    public void uploadFBData(Activity act, EfunFBUploadDataEntity efunFBUploadDataEntity) {
        String code = EfunResConfiguration.getGameCode(act);
        String craftUrl = EfunResConfiguration.getFBPreferredUrl(act);
        // If both the preferred and spare URLs are null or empty, the upload is dropped without
        // any log or callback.
        if (craftUrl == null || "".equals(craftUrl)) {
            craftUrl = EfunResConfiguration.getFBSpareUrl(act);
            if (craftUrl == null || "".equals(craftUrl)) {
                return;
            }
        }
        if (craftUrl.endsWith("/")) {
            craftUrl = craftUrl + "rank_updateFraction.shtml?1=1";
        } else {
            craftUrl = craftUrl + "/rank_updateFraction.shtml?1=1";
        }

        StringBuffer url = new StringBuffer(craftUrl);
        // language url
        url.append("&language=" + EfunResConfiguration.getSDKLanguage(act));

        try {
            // The JSON is written by hand. Role and server names are URL-encoded before insertion,
            // so quotes in them cannot break the structure. Other fields go in raw, and the whole
            // array is encoded again at the end, so the names end up encoded twice.
            StringBuffer data = new StringBuffer();
            data.append("[");
            // 上报等级
            data.append("{\"gameCode\":\"").append(code).append("\"");
            // roleName is left out when it is null or empty. The same check guards serverName.
            if (efunFBUploadDataEntity.getRoleName() != null && !"".equals(efunFBUploadDataEntity.getRoleName())) {
                data.append(",\"roleName\":\"").append(URLEncoder.encode(efunFBUploadDataEntity.getRoleName(), "utf-8")).append("\"");
            }
            data.append(",\"roleid\":\"").append(efunFBUploadDataEntity.getRoleId()).append("\"");
            // This first object is the level entry. The second object repeats the same fields with
            // scoreType "2" and the fighting value as score.
            data.append(",\"scoreType\":\"").append("0").append("\"");//等级是0
            data.append(",\"score\":\"").append(efunFBUploadDataEntity.getRoleLevel()).append("\"");
            data.append(",\"serverCode\":\"").append(efunFBUploadDataEntity.getServerCode()).append("\"");
            if (efunFBUploadDataEntity.getServerName() != null && !"".equals(efunFBUploadDataEntity.getServerName())) {
                data.append(",\"serverName\":\"").append(URLEncoder.encode(efunFBUploadDataEntity.getServerName(), "utf-8")).append("\"");
            }
            data.append(",\"userid\":\"").append(efunFBUploadDataEntity.getUserId()).append("\"");
            data.append("}");

            // 上报战力
            data.append(",");
            // The role's combat power entry; only scoreType and score differ from the object
            // above.
            data.append("{\"gameCode\":\"").append(code).append("\"");
            if (efunFBUploadDataEntity.getRoleName() != null && !"".equals(efunFBUploadDataEntity.getRoleName())) {
                data.append(",\"roleName\":\"").append(URLEncoder.encode(efunFBUploadDataEntity.getRoleName(), "utf-8")).append("\"");
            }
            data.append(",\"roleid\":\"").append(efunFBUploadDataEntity.getRoleId()).append("\"");
            data.append(",\"scoreType\":\"").append("2").append("\"");
            data.append(",\"score\":\"").append(efunFBUploadDataEntity.getRoleFighting()).append("\"");
            data.append(",\"serverCode\":\"").append(efunFBUploadDataEntity.getServerCode()).append("\"");
            if (efunFBUploadDataEntity.getServerName() != null && !"".equals(efunFBUploadDataEntity.getServerName())) {
                data.append(",\"serverName\":\"").append(URLEncoder.encode(efunFBUploadDataEntity.getServerName(), "utf-8")).append("\"");
            }
            data.append(",\"userid\":\"").append(efunFBUploadDataEntity.getUserId()).append("\"");
            data.append("}");

            data.append("]");
            // Encoding the whole array keeps its brackets, braces and quotes from clashing with
            // the query syntax.
            url.append("&data=" + URLEncoder.encode(data.toString(), "utf-8"));
            EfunLogUtil.logI("efun", "fb数据上报链接:" + url.toString());

            // 开启线程上报
            Thread thread = new Thread(new MyRunnable(url.toString()));
            // The caller gets no result. The response is only logged by the thread.
            thread.start();
        } catch (Exception e) {
            // A null entity also ends up here, because its getters are first called inside the
            // try.
            EfunLogUtil.logE("efun", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 开启线程上报
     */
    private static class MyRunnable implements Runnable {
        /**
         * The complete request URL, fixed when the runnable is built.
         */
        String url;

        MyRunnable(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // HttpRequest.get runs on this worker thread; its return value is only logged.
            String result = HttpRequest.get(url);
            EfunLogUtil.logI("efun", "fb数据上报返回值:" + result);
        }
    }
}
