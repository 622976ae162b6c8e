/*
 * Starts asynchronous refreshes of two URL inventories, one for the game and one for the platform,
 * and reads values from whatever was last stored in Efun.db. The game refresh builds its URLs from
 * a base domain plus gameCode/android/, while the platform refresh takes full URLs from the
 * caller. Both run EfunDynamicUrlCmd through EfunCommandExecute under separate storage keys, so
 * neither overwrites the other. Each read parses the stored JSON again and falls back to a default
 * when the key or the inventory is missing.
 */
package com.talnora.core.url;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;

import org.json.JSONObject;

/**
 * 动态域名: 从动态域名服务器下载游戏的域名清单并保存, 之后按键读取
 * (<动态域名>/<gameCode>/android/efunDomainInventory.txt, 平台为 .../pfandroid/...)
 */
public class EfunDynamicUrl {

    /**
     * Storage keys for the game inventory and its version; the platform pair below uses different
     * keys.
     */
    private static final String INVENTORY = "EFUN_DYNAMIC_URL_INVENTORY";
    private static final String VERSION = "EFUN_DYNAMIC_URL_VERSION";
    private static final String PLATFORM_INVENTORY = "EFUN_PLATFORM_DYNAMIC_URL_INVENTORY";
    private static final String PLATFORM_VERSION = "EFUN_PLATFORM_DYNAMIC_URL_VERSION";

    /**
     * 回调收到 EfunDynamicUrlCmd, getResult() 为清单 (取不到时为 null)
     */
    public static void initDynamicUrl(Context context, String gameCode, String preferredUrl, String spareUrl, EfunCommandCallBack callBack) {
        String path = gameCode + "/android/";
        // Example: domain "cdn" and gameCode "g1" give "cdn/g1/android/efunVersionCode.txt"; a
        // blank domain gives "", which the command skips.
        execute(context, new EfunDynamicUrlCmd(context, url(preferredUrl, path + "efunVersionCode.txt"), url(spareUrl, path + "efunVersionCode.txt"),
                url(preferredUrl, path + "efunDomainInventory.txt"), url(spareUrl, path + "efunDomainInventory.txt"), INVENTORY, VERSION), callBack);
    }

    public static void initPlatformDynamicUrl(Context context, String versionUrl, String versionSpareUrl, String inventoryUrl,
                                              String inventorySpareUrl, EfunCommandCallBack callBack) {
        execute(context, new EfunDynamicUrlCmd(context, versionUrl, versionSpareUrl, inventoryUrl, inventorySpareUrl,
                PLATFORM_INVENTORY, PLATFORM_VERSION), callBack);
    }

    /**
     * Parses only the game inventory; returns null when nothing is stored or the text does not
     * parse.
     */
    public static UrlBean getUrlBean(Context context) {
        return EfunDynamicUrlCmd.parse(EfunDatabase.getSimpleString(context, "Efun.db", INVENTORY));
    }

    public static String getDynamicUrl(Context context, String key) {
        return getDynamicUrl(context, key, "");
    }

    public static String getDynamicUrl(Context context, String key, String defValue) {
        String value = read(context, INVENTORY, key);
        // An empty value and a missing key both yield defValue.
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    /**
     * 按 keys 读取平台清单, 没有的取 defaults 中同位置的值
     */
    public static String[] getPlatformDynamicUrls(Context context, String[] keys, String[] defaults) {
        // keys must not be null, while defaults may be null or shorter; example: keys {a,b,c},
        // defaults {x} and nothing stored give {x, "", ""}.
        String[] urls = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            String value = read(context, PLATFORM_INVENTORY, keys[i]);
            urls[i] = TextUtils.isEmpty(value) && defaults != null && i < defaults.length ? defaults[i] : value;
        }
        return urls;
    }

    private static String read(Context context, String inventoryKey, String key) {
        if (context == null) {
            return "";
        }
        try {
            // Any failure, including no stored inventory or text that is not a JSON object, reads
            // as ""; an inventory stored as a JSON array therefore yields "" for every key.
            return new JSONObject(EfunDatabase.getSimpleString(context, "Efun.db", inventoryKey)).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    private static String url(String domain, String path) {
        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        // Puts exactly one slash between domain and path unless the domain already ends with one;
        // the path itself is used as given.
        return domain.endsWith("/") ? domain + path : domain + "/" + path;
    }

    private static void execute(Context context, EfunDynamicUrlCmd cmd, EfunCommandCallBack callBack) {
        // The callback is attached before the task starts, so onPostExecute sees it.
        cmd.setCallback(callBack);
        EfunCommandExecute.getInstance().asynExecute(context, cmd);
    }
}
