/*
 * Setting feature entry point built on the base delegate; its init does no work.
 */
package com.talnora.interfaces.feature.setting;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseDelegate;

/**
 * 设置
 */
public class EfunSetting extends EfunBaseDelegate implements IEfunSetting {
    private IEfunSetting efunSetting;

    @Override
    public void init(Activity activity) {
    }
}
