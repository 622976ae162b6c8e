/*
 * Contract for Facebook data upload implementations, adding uploadFBData to the ILifeCircle
 * methods.
 */
package com.talnora.interfaces.feature.upload;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunFBUploadDataEntity;

public interface IEfunUploadData extends ILifeCircle {

    void uploadFBData(Activity activity, EfunFBUploadDataEntity params);
}
