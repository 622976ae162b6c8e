/*
 * Contract for an ads implementation: lifecycle callbacks plus an init step that takes the host
 * activity.
 */
package com.talnora.interfaces.feature.ads;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;

public interface IEfunAds extends ILifeCircle {
    void init(Activity activity);
}
