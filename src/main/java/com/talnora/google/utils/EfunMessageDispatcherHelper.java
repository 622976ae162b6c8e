/*
 * Reads a class name from application meta-data and instantiates it as the MessageDispatcher
 * through its no-argument constructor.
 */
package com.talnora.google.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.MessageDispatcher;

/**
 * 按 meta-data "com.talnora.message.dispatcher" 配置的类名实例化 MessageDispatcher，未配置时返回 null
 */
public class EfunMessageDispatcherHelper {

    public static MessageDispatcher instanceMessageDispatcher(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or key gives null, and an empty name skips loading.
            String className = appInfo.metaData == null ? null : appInfo.metaData.getString("com.talnora.message.dispatcher");
            if (!TextUtils.isEmpty(className)) {
                // A missing class, an inaccessible constructor or a class that is not a
                // MessageDispatcher all end in the catch below, which logs and returns null.
                return (MessageDispatcher) Class.forName(className).newInstance();
            }
        } catch (Exception e) {
            EfunLogUtil.logE("MessageDispatcher 实例化失败: " + e.getMessage());
        }
        return null;
    }
}
