/*
 * Host-facing forum delegate: on the main thread cafeHome gets a fresh implementation from the
 * factory, keeps it and forwards the request. onPause relays the pause to whichever implementation
 * was last kept.
 */
package com.talnora.interfaces.feature.cafe;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;

/**
 * 论坛入口
 */

public class EfunCafe extends EfunBaseDelegate implements IEfunCafe {
    IEfunCafe iEfunCafe;

    @Override
    public void init(Activity act) {

    }

    @Override
    public void cafeHome(Activity activity, EfunCafeEntity efunCafeEntity) {
        // Off the main thread no implementation is created; showMsg is called instead.
        if (!isMainThread()) {
            showMsg(activity);
        } else {
            iEfunCafe = EfunCafeFactory.getInstance().create(activity, efunCafeEntity);
            iEfunCafe.cafeHome(activity, efunCafeEntity);
        }
    }

    @Override
    public void onPause(Activity act) {
        super.onPause(act);
        // Before any main-thread cafeHome call there is nothing to relay, so only a log line is
        // written.
        if (iEfunCafe != null) {
            EfunLogUtil.logI(EfunCafe.class.getName(), "onPause");
            iEfunCafe.onPause(act);
        } else {
            EfunLogUtil.logI(EfunCafe.class.getName(), "iEfunCafe != null");
        }
    }
}
