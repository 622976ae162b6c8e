/*
 * A lazily created singleton that builds the upload implementation by class name. The name comes
 * from UploadDataConfig for the current type, which is always DEFAULT here, and the inherited
 * invoke turns that name into an object.
 */
package com.talnora.interfaces.feature.upload;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.sdk.entrance.entity.EfunEntity;

public class EfunUploadDataFactory extends BaseFactory {
    private static EfunUploadDataFactory instance;
    private UploadDataType mUploadDataType = UploadDataType.DEFAULT;

    public enum UploadDataType {
        DEFAULT
    }

    public static EfunUploadDataFactory getInstance() {
        if (instance == null) {
            instance = new EfunUploadDataFactory();
        }
        return instance;
    }

    private EfunUploadDataFactory() {
    }

    public IEfunUploadData create(Activity activity, EfunEntity params) {
        String mClassName = UploadDataConfig.getUploadDataClassName(mUploadDataType);
        Object tmp = invoke(mClassName);
        // Any result that is not an IEfunUploadData, null included, throws instead of being
        // returned.
        if (tmp instanceof IEfunUploadData) {
            return (IEfunUploadData) tmp;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + mClassName);
        }
    }
}
