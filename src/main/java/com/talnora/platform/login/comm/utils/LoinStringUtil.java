/*
 * Treats null, empty and whitespace-only strings as empty by trimming first.
 */
package com.talnora.platform.login.comm.utils;

public class LoinStringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
