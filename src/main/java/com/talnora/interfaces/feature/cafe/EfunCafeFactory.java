/*
 * Lazily created singleton whose create reads the market code on every call and asks CafeConfig
 * for the matching class name. It builds that class with the inherited invoke and throws when the
 * result is not an IEfunCafe.
 */
package com.talnora.interfaces.feature.cafe;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;

/**
 * 工厂类
 *
 */
public class EfunCafeFactory extends BaseFactory {

    private static EfunCafeFactory instance;

    private EfunCafeFactory() {
    }

    public static EfunCafeFactory getInstance() {
        if (instance == null) {
            instance = new EfunCafeFactory();
        }
        return instance;
    }

    /**
     * 根据不同的渠道码初始化不同的实现类
     *
     * @return
     */
    public IEfunCafe create(Activity activity, EfunCafeEntity efunCafeEntity) {
        // Nothing is cached here, so each call reflects on the current market code.
        String market = EfunConfigUtil.getMarketCodeConfig(activity);
        String className = CafeConfig.getCafeClassName(market);        //根据渠道码获取对应的 论坛实现类类名
        Object obj = invoke(className);                                                            //反射出 具体的 论坛实现类 实例
        if (obj instanceof IEfunCafe)
            return (IEfunCafe) obj;
        throw new RuntimeException("Class not found!!" + "ClassName:" + className);
    }
}
