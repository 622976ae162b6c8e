/*
 * Checks whether server text is JSON by letting JSONTokener read its first value.
 */
package com.talnora.core.tools;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EfunJSONUtil {

    /**
     * 服务端返回的内容是 JSON 时原样返回, 否则返回 null
     */
    public static String efunTransformToJSONStr(String rawResponse) {
        if (EfunStringUtil.isEmpty(rawResponse)) {
            return null;
        }
        // The trimmed text is what gets returned, not the raw input.
        String json = rawResponse.trim();
        try {
            Object value = new JSONTokener(json).nextValue();
            // Only an object or an array counts; a bare string, a number or a literal such as true
            // returns null.
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return json;
            }
        } catch (Exception e) {
            EfunLogUtil.logE("返回内容不是 JSON: " + json);
        }
        return null;
    }
}
