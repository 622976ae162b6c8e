/*
 * Lazily creates one shared factory that picks the push implementation. On the first create call
 * it resolves a PushType from the market code and keeps it. PushConfig maps that type to a class
 * name, and BaseFactory.invoke instantiates the class.
 */
package com.talnora.interfaces.feature.push;

import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

/**
 * 推送功能-工厂
 */
public class EfunPushFactory extends BaseFactory {

    private static EfunPushFactory instance;

    public static EfunPushFactory getInstance() {
        if (instance == null) {
            instance = new EfunPushFactory();
        }
        return instance;
    }

    private EfunPushFactory() {
    }

    /**
     * Set once by initPushType and never cleared, so later market-code changes do not affect it.
     */
    private PushType type;


    public enum PushType {
        DEFAULT;
    }

    public IEfunPush create(Context context) {
        //初始化
        initPushType(context);

        String className = PushConfig.getPushClassName(type);

        Object obj = invoke(className);
        // Any invoke result that is not an IEfunPush, including null, becomes a RuntimeException
        // naming the class.
        if (obj instanceof IEfunPush) {
            return (IEfunPush) obj;
        } else {
            throw new RuntimeException("Class not found!!" + "ClassName:" + className);
        }
    }

    private void initPushType(Context context) {
        //填充渠道类
        if (type == null) {
            String marketCode = EfunConfigUtil.getMarketCodeConfig(context);
            // Every market code currently falls to DEFAULT. A null code would throw a
            // NullPointerException from the string switch.
            switch (marketCode) {
                default:
                    type = PushType.DEFAULT;
                    break;
            }
        }
    }
}
