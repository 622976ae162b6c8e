package com.talnora.interfaces.feature.setting;

import com.talnora.interfaces.common.ILifeCircle;

/**
 * 设置·接口
 */
public interface IEfunSetting extends ILifeCircle {
}
