/*
 * Collects device and app facts for the SDK, including identifiers, network state and a persistent
 * device UUID. The telephony, Wi-Fi, package and connectivity lookups catch exceptions, and like
 * the Android id they turn a null into "". The UUID is resolved first from Efun.db, then from a
 * file on external storage, and is otherwise generated and written to both. Efun.db is therefore
 * checked before the file on every call.
 */
package com.talnora.core.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.talnora.core.db.EfunDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 设备信息, 取不到时返回 ""
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class EfunLocalUtil {

    private static final String UUID_KEY = "EFUN_UUID";

    // Codes returned by getNetworkType; NET_TYPE_NAME maps each code to a short label.
    public static class NetworkType {
        public static final int NET_TYPE_NONE = 0;
        public static final int NET_TYPE_WIFI = 1;
        public static final int NET_TYPE_MOBILE = 2;

        public static final Map<Integer, String> NET_TYPE_NAME = new HashMap<Integer, String>();

        static {
            NET_TYPE_NAME.put(NET_TYPE_NONE, "none");
            NET_TYPE_NAME.put(NET_TYPE_WIFI, "wifi");
            NET_TYPE_NAME.put(NET_TYPE_MOBILE, "mobile");
        }
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLocalAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getLocalImeiAddress(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMSI(Context context) {
        try {
            String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLocalMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A network that is active but not connected counts as none.
        if (info == null || !info.isConnected()) {
            return NetworkType.NET_TYPE_NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.NET_TYPE_WIFI : NetworkType.NET_TYPE_MOBILE;
    }

    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null) {
            return "";
        }
        // Prefers the subtype name, for example LTE on a mobile network, and falls back to the
        // type name such as WIFI when the subtype is blank.
        return EfunStringUtil.isEmpty(info.getSubtypeName()) ? info.getTypeName() : info.getSubtypeName();
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        try {
            return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 设备唯一标识: 首次生成后保存在本地和外部存储 (卸载重装后仍可取回)
     */
    public static synchronized String getEfunUUid(Context context) {
        // synchronized stops two first-time callers in this process from generating different ids.
        String uuid = EfunDatabase.getSimpleString(context, "Efun.db", UUID_KEY);
        if (EfunStringUtil.isNotEmpty(uuid)) {
            return uuid;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "efun/.efun_uuid");
        try {
            if (file.exists()) {
                FileInputStream in = new FileInputStream(file);
                // The whole file is read in one call; read returns -1 for an empty file, hence the
                // Math.max guard below.
                byte[] data = new byte[(int) file.length()];
                int n = in.read(data);
                in.close();
                uuid = new String(data, 0, Math.max(n, 0), "UTF-8").trim();
            }
        } catch (Exception e) {
            EfunLogUtil.logE("读取 uuid 失败", e);
        }
        // A missing, unreadable or blank file falls through to a fresh random UUID.
        if (EfunStringUtil.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            try {
                // A write failure is only logged, and the new id is still saved to Efun.db below.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                out.write(uuid.getBytes("UTF-8"));
                out.close();
            } catch (Exception e) {
                EfunLogUtil.logE("保存 uuid 失败", e);
            }
        }
        // Also stores an id recovered from the file, so later calls return at the first lookup.
        EfunDatabase.saveSimpleInfo(context, "Efun.db", UUID_KEY, uuid);
        return uuid;
    }
}
