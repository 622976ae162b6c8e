package com.talnora.interfaces.feature.push.impl;

import com.talnora.interfaces.feature.push.EfunPush;

/**
 * 默认推送类
 */
public class EfunPushDefault extends EfunPush {

}
