/*
 * Lazily creates one shared factory that builds the setting implementation. Each create call reads
 * the market code, turns it into a class name through EfunSettingConfig, and instantiates that
 * class with BaseFactory.invoke.
 */
package com.talnora.interfaces.feature.setting;

import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

/**
 * 设置-工厂
 */
public class EfunSettingFactory extends BaseFactory {

    private static EfunSettingFactory instance;

    private EfunSettingFactory() {
    }

    public static EfunSettingFactory getInstance() {
        if (instance == null) {
            instance = new EfunSettingFactory();
        }
        return instance;
    }

    public IEfunSetting create(Context context) {
        // Unlike the push factory, nothing is cached here, so the market code is read again on
        // every call.
        String marketCodeConfig = EfunConfigUtil.getMarketCodeConfig(context);
        String className = EfunSettingConfig.getEfunExitClassName(marketCodeConfig);
        Object obj = invoke(className);
        // Any object that does not implement IEfunSetting, including null, becomes a
        // RuntimeException naming the class.
        if (obj instanceof IEfunSetting) {
            return (IEfunSetting) obj;
        } else {
            throw new RuntimeException("Class not found!!" + "ClassName:" + className);
        }
    }
}
