/*
 * Setting product built on EfunBaseProduct and IEfunSetting that adds nothing beyond a log tag.
 */
package com.talnora.interfaces.feature.setting.impl;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.setting.IEfunSetting;

public class EfunSettingDefault extends EfunBaseProduct implements IEfunSetting {

	private static final String TAG = EfunSettingDefault.class.getSimpleName();
}
