/*
 * Entry point for web-page features. Each request asks the factory for the market-specific
 * implementation and forwards the call to it. The most recent implementation is kept so that
 * onResume can be passed on. openWebView only proceeds on the main thread and otherwise just shows
 * a message.
 */
package com.talnora.interfaces.feature.web;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

public class EfunWebPage extends EfunBaseDelegate implements IEfunWebPage {

    /**
     * Replaced on every openWebView or getUrlWidthSwitch call. It stays null until the first such
     * call, which is why onResume checks it.
     */
    private IEfunWebPage mEfunWebDelegate;

    @Override
    public void init(Activity act) {
    }

    @Override
    public void openWebView(Activity act, EfunWebPageEntity efunWebPageEntity) {

        if (!isMainThread()){
            showMsg(act);
        }else {
            mEfunWebDelegate = EfunWebPageFactory.getInstance().create(act,efunWebPageEntity);
            mEfunWebDelegate.openWebView(act,efunWebPageEntity);
        }
    }

    @Override
    public void getUrlWidthSwitch(Activity act, EfunGetURLBySwitchEntity efunGetURLBySwitchEntity) {
        mEfunWebDelegate = EfunWebPageFactory.getInstance().create(act,efunGetURLBySwitchEntity);
        mEfunWebDelegate.getUrlWidthSwitch(act,efunGetURLBySwitchEntity);
    }

    @Override
    public void onResume(Activity act) {
        super.onResume(act);
        if (mEfunWebDelegate != null) {
            mEfunWebDelegate.onResume(act);
        }
    }
}
