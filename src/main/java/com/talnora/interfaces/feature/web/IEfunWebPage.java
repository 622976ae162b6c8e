/*
 * The contract shared by the delegating entry point and each market implementation: open a page
 * chosen by entity type, or fetch a URL through a switch, plus the lifecycle hooks inherited from
 * ILifeCircle.
 */
package com.talnora.interfaces.feature.web;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

public interface IEfunWebPage extends ILifeCircle {

    void openWebView(Activity act,EfunWebPageEntity efunWebPageEntity);
    void getUrlWidthSwitch(Activity act,EfunGetURLBySwitchEntity efunGetURLBySwitchEntity);
}
