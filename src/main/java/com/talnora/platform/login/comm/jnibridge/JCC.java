/*
 * Java side of the native signing calls. genToken turns a parameter map plus the app key into an
 * MD5 token. getCert returns an MD5 of the app's first signing certificate, or an empty string
 * when none can be read. Neither method keeps state.
 */
package com.talnora.platform.login.comm.jnibridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunStringUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * Java 调用 C 的签名接口, 以 Java 实现
 */
public class JCC {

    /**
     * 参数签名: 按键排序的 key=value&... 后接 appKey, 取 MD5
     */
    public static String genToken(Context context, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // TreeMap sorts the keys, so the same map always gives the same string whatever its
            // iteration order. For example, {b=2, a=1} becomes "a=1&b=2&" followed by the app key.
            // Null values become empty, and a null map signs the app key alone.
            for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('&');
            }
        }
        return EfunStringUtil.toMd5(sb.append(EfunResConfiguration.getAppKey(context)).toString(), false);
    }

    /**
     * 应用签名证书的 MD5, 没有时为 ""
     */
    public static String getCert(Context context) {
        // Any failure, including a package name that is not found, is printed and falls through to
        // the empty string.
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                // Only the first certificate is hashed when the package has several.
                return EfunStringUtil.toMd5(signatures[0].toCharsString(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
