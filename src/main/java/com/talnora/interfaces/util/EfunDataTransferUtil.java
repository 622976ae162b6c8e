/*
 * Copies each Bundle entry into a new HashMap for event parameters; a null Bundle yields an empty
 * map, never null.
 */
package com.talnora.interfaces.util;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据格式转换
 */
public class EfunDataTransferUtil {

    /**
     * Bundle 转为 Map（事件参数）
     */
    public static Map<String, Object> getMapFromBundle(Bundle bundle) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Values keep their original types.
                map.put(key, bundle.get(key));
            }
        }
        return map;
    }
}
