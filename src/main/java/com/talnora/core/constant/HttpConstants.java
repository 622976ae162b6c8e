/*
 * Holds server response codes and the JSON field names used to read replies.
 */
package com.talnora.core.constant;

import java.util.Arrays;
import java.util.List;

public class HttpConstants {
    /**
     * BUSSINESS_INDEPENDENCE_CODE lists codes that EfunHttpRequest reports through onFailed with
     * the reply's message instead of parsing the data.
     */
    public static class response {
        // 通信加解密错误
        public static final String SIGN_ERROR = "e1004";
        // 请求成功
        public static final String SUCCESS = "e1000";
        // 未授权
        public static final String UNAUTHORIZED = "e1005";

        // 不属于成功码, 但可独立对待的错误码
        public static final List<String> BUSSINESS_INDEPENDENCE_CODE = Arrays.asList(new String[]{SIGN_ERROR, UNAUTHORIZED});
    }


    /**
     * EfunHttpRequest reads the code and message fields to detect those independent error codes.
     */
    public static class key {
        public static final String code = "code";
        public static final String message = "message";
        public static final String data = "data";
    }
}
