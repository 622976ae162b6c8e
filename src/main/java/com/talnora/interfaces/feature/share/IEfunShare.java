/*
 * Contract for a single share channel: share sends the content and shouldShareWithType reports
 * whether the channel can be used. onActivityResult and the other lifecycle hooks come from
 * ILifeCircle.
 */
package com.talnora.interfaces.feature.share;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public interface IEfunShare extends ILifeCircle {
    public void share(Activity activity, EfunShareEntity entity);
    public boolean shouldShareWithType(Activity activity, EfunShareType shareType );

}
