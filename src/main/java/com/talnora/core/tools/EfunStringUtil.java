/*
 * String helpers: emptiness checks that treat whitespace-only text as empty, and an MD5 hex digest
 * of the UTF-8 bytes.
 */
package com.talnora.core.tools;

import java.security.MessageDigest;

public class EfunStringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * @param isUpperCase true: 大写十六进制; false: 小写
     */
    public static String toMd5(String str, boolean isUpperCase) {
        // A null input or any digest failure gives "" instead of an exception.
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps the signed byte to 0..255 so %02x prints two digits; for
                // example, byte -1 becomes 255 and prints ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return isUpperCase ? sb.toString().toUpperCase() : sb.toString();
        } catch (Exception e) {
            EfunLogUtil.logE("md5 失败", e);
            return "";
        }
    }
}
