/*
 * Sends a market-specific ad event as an HTTP GET. efunUploadAds builds the request on the
 * activity's UI thread, picking a preferred or spare ad host. It URL-encodes the game, role and
 * device fields into the query and hands the finished URL to a new background thread. There
 * MyRunnable performs the request and only logs the response.
 */
package com.talnora.interfaces.feature.track.util;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;

import java.net.URLEncoder;

/**
 * 市场指定数据上报
 */
public class EfunEventUploadUtil {


    /**
     * 市场数据上报
     * @param context
     * @param parentEvent
     * @param childEvent
     * @param userId
     * @param serverCode
     * @param roleId
     * @param roleName
     * @param level
     */
    public static void efunUploadAds(final Activity context, final String parentEvent, final String childEvent,final String userId, final String serverCode, final String roleId, final String roleName, final String level) {

        // The body runs later on the UI thread, so the caller returns before any check or request
        // happens.
        context.runOnUiThread(new Runnable() {
            public void run() {
                Log.i("efun", "userId : " + userId + "  serverCode : " + serverCode + "  roleId : " + roleId + "  roleName : " + roleName + "  level : " + level + "  parentEvent : " + parentEvent + "  childEvent : " + childEvent );
                String gameCode = EfunResourceUtil.findStringByName(context, "efunGameCode");
                String url = EfunResConfiguration.getAdsPreferredUrl(context);
                // Falls back to the spare URL only when the preferred one is null or empty; with
                // neither, nothing is sent.
                if (url == null || "".equals(url)) {
                    url = EfunResConfiguration.getAdsSpareUrl(context);
                    if (TextUtils.isEmpty(url)) {
                        Log.e("efun", "\u5e7f\u544a\u4e0a\u62a5\u672a\u627e\u5230\u57df\u540d");
                        return;
                    }
                }
                // An empty server code aborts the upload after the host has been chosen.
                if (TextUtils.isEmpty(serverCode)) {
                    Log.e("efun", "\u5e7f\u544a\u4e0a\u62a5serverCode\u4e3a\u7a7a");
                    return;
                }
                // Keeps a single slash before the path whether or not the host ends with one; the
                // "?1=1" lets every field below start with "&".
                if (url.endsWith("/")) {
                    url += "ads_events.shtml?1=1";
                } else {
                    url += "/ads_events.shtml?1=1";
                }


                StringBuilder sb = new StringBuilder();

                sb.append("&type=efunsdk");
                sb.append("&gameCode=").append(encodeValue(gameCode));
                sb.append("&serverCode=").append(encodeValue(serverCode));
                sb.append("&uid=").append(encodeValue(userId));
                sb.append("&roleId=").append(encodeValue(roleId));
                sb.append("&roleName=").append(encodeValue(roleName));
                sb.append("&parentEvent=").append(encodeValue(parentEvent));
                sb.append("&childEvent=").append(encodeValue(childEvent));
                sb.append("&roleLevel=").append(encodeValue(level));
                sb.append("&imei=").append(encodeValue(EfunLocalUtil.getLocalImeiAddress(context)));
                sb.append("&androidid=").append(encodeValue(EfunLocalUtil.getLocalAndroidId(context)));
                // The SDK version string is appended without encoding.
                sb.append("&osVersion=").append(Build.VERSION.SDK + "");
                sb.append("&phoneModel=").append(encodeValue(EfunLocalUtil.getDeviceType()));
                try {
                    url += sb.toString();
                    Log.i("efun", "\u5e7f\u544a\u6570\u636e\u4e0a\u62a5\u94fe\u63a5:" + url);
                    // The network call runs off the UI thread; type 2 selects the ad-data log
                    // message.
                    new Thread(new MyRunnable(url, 2)).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("efun", "\u4e0a\u62a5\u5e7f\u544a\u6570\u636e:" + e.getMessage());
                }
            }

        });



    }


    /**
     * String.valueOf turns null into "null", which is then sent literally; if encoding throws, the
     * raw text is used instead.
     */
    private static String encodeValue(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "utf-8");
        } catch (Exception e) {
            return text;
        }
    }


    /**
     * 用子线程处理网络数据返回值
     */
    private static class MyRunnable implements Runnable {
        String url;
        int type=0;//0:上报fb数据 其他：上报广告数据
        MyRunnable(String url, int type) {
            this.url = url;
            this.type=type;
        }

        @Override
        public void run() {
            String content = HttpRequest.get(url);

            if (type == 0)
                Log.i("efun", "fb\u6570\u636e\u4e0a\u62a5\u8fd4\u56de\u503c:" + content);
            else
                Log.i("efun", "\u5e7f\u544a\u6570\u636e\u4e0a\u62a5\u8fd4\u56de\u503c"+content);


        }
    }


}
