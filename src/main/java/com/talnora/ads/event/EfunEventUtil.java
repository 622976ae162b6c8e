/*
 * Records when the last upload happened and gathers device identifiers and network details for
 * event reports. The timestamp getter and saver use the same private SharedPreferences file and
 * key. getDeviceInfo pulls each value from helper utilities in a fixed order and always returns a
 * map, even when a step fails.
 */
package com.talnora.ads.event;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.GoogleAdUtil;

import java.util.HashMap;
import java.util.Map;

public class EfunEventUtil {

    // sp:timestamp
    private static final String SP_FILE_NAME = "EfunEvent";
    private static final String SP_LAST_UPLOAD_TIMESTAMP = "LAST_UPLOAD_TIMESTAMP";


    public static long getLastUploadTimestamp(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no timestamp has been saved yet.
        return sharedPreferences.getLong(SP_LAST_UPLOAD_TIMESTAMP, 0);
    }

    public static void saveTimestamp(Context context, long timestamp) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);

        // commit writes synchronously and returns false on failure, so it is tried up to three
        // times; if all three fail, the old value stays and no error is reported.
        for (int i = 0; i < 3; i++) {
            boolean isSuccess = sharedPreferences.edit().putLong(SP_LAST_UPLOAD_TIMESTAMP, timestamp).commit();
            if (isSuccess) {
                break;
            }
        }
    }


    public static Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> map = new HashMap<>();

        // An exception in any step stops collection there; the entries already added are kept and
        // the partial map is returned.
        try {
            String eid = EfunLocalUtil.getEfunUUid(context);
            map.put("eid", eid);//eid

            String platform = "Android";
            map.put("platform", platform);

            String deviceType = EfunLocalUtil.getDeviceType();
            map.put("deviceType", deviceType);

            String osVersion = EfunLocalUtil.getOsVersion();
            map.put("osVersion", osVersion);


            String androidId = EfunLocalUtil.getLocalAndroidId(context);
            map.put("androidId", androidId);

            String advertisingId = GoogleAdUtil.getAdvertisingId(context);
            map.put("advertisingId", advertisingId);

            String imei = EfunLocalUtil.getLocalImeiAddress(context);
            map.put("imei", imei);

            String imsi = EfunLocalUtil.getIMSI(context);
            map.put("imsi", imsi);

            // The numeric code from getNetworkType is turned into a display name through the
            // NET_TYPE_NAME lookup.
            String networkType = EfunLocalUtil.NetworkType.NET_TYPE_NAME.get(EfunLocalUtil.getNetworkType(context));
            map.put("networkType", networkType);

            String networkTypeName = EfunLocalUtil.getNetworkTypeName(context);
            map.put("networkTypeName", networkTypeName);

        } catch (Exception e) {
            EfunLogUtil.logE("日志获取设备信息出错！！", e);
        }

        return map;
    }
}
