/*
 * Maps each upload type to the fully qualified name of its implementation class; DEFAULT is the
 * only mapped value.
 */
package com.talnora.interfaces.feature.upload;

import com.talnora.core.tools.EfunLogUtil;

public class UploadDataConfig {
    private static final String TAG = UploadDataConfig.class.getSimpleName();

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.upload.impl.";
    private static final String CLASS_NAME_UPLOAD_DATA_DEFAULT = CLASS_PACKAGE_NAME + "EfunUploadDataDefault";

    /**
     * 上传数据功能类名
     *
     * @param uploadDataType 枚举类型
     * @return className
     */
    public static String getUploadDataClassName(EfunUploadDataFactory.UploadDataType uploadDataType) {

        // A null type is logged and then, like any unmapped type, falls through to the
        // RuntimeException below, so null is never returned.
        if (null == uploadDataType) {
            EfunLogUtil.logE(TAG + ":UploadDataType \u6ca1\u6709\u521d\u59cb\u5316\uff01\uff01\uff01");
        } else {
            switch (uploadDataType) {
                case DEFAULT:
                    return CLASS_NAME_UPLOAD_DATA_DEFAULT;
                default:
                    break;
            }
        }
        throw new RuntimeException("\u914d\u7f6e\u6709\u8bef\uff01\uff01");
    }

}
