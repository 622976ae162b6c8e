/*
 * Delegate the SDK calls to open the ads wall. On each open it asks the factory for an
 * implementation and keeps that implementation, so that activity results can be forwarded to it.
 */
package com.talnora.interfaces.feature.adswall;

import android.app.Activity;
import android.content.Intent;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;

/**
 * 广告墙代理
 *
 */
public class EfunAdsWall extends EfunBaseDelegate implements IEfunAdsWall {

    /**
     * Set by the latest openAdsWall and null until then, so onActivityResult does nothing before a
     * wall has been opened.
     */
    private IEfunAdsWall mEfunAdsWall;

    @Override
    public void init(Activity act) {

    }

    @Override
    public void openAdsWall(Activity act, EfunAdsWallEntity entity) {
        // Off the main thread nothing is created: showMsg is called and the method returns.
        if (!isMainThread()) {
            showMsg(act);
            return;
        }

        mEfunAdsWall = EfunAdsWallFactory.getInstance().create(act);
        mEfunAdsWall.openAdsWall(act, entity);
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        if (mEfunAdsWall != null) {
            mEfunAdsWall.onActivityResult(act, requestCode, resultCode, data);
        }
    }
}
