/*
 * Forwards Facebook data uploads to an implementation built by the factory, creating a new
 * delegate on every uploadFBData call; init does nothing.
 */
package com.talnora.interfaces.feature.upload;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunFBUploadDataEntity;

public class EfunUploadData extends EfunBaseDelegate implements IEfunUploadData {

    private IEfunUploadData mEfunUploadDataDelegate;
    @Override
    public void init(Activity act) {

    }

    @Override
    public void uploadFBData(Activity activity, EfunFBUploadDataEntity params) {
        mEfunUploadDataDelegate = EfunUploadDataFactory.getInstance().create(activity, params);
        mEfunUploadDataDelegate.uploadFBData(activity, params);
    }
}
