/*
 * Lazily created singleton that reads the market code from config and resolves it to a class name
 * through EfunLbsConfig. It passes that name to the inherited invoke and returns the result as an
 * IEfunLbs.
 */
package com.talnora.interfaces.feature.lbs;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.tc.entity.EfunMapEntity;

/**
 * 得到地理解释类工程用于解析
 *
 */
public class EfunLbsFactory extends BaseFactory {
    private static EfunLbsFactory instance;

    private EfunLbsFactory() {
    }


    /**
     * single instance
     *
     * @return
     */
    public static EfunLbsFactory getInstance() {
        if (instance == null) {
            instance = new EfunLbsFactory();
        }
        return instance;
    }

    /**
     * 创建地理解析类
     *
     * @param act
     * @param entity
     * @return
     */
    public IEfunLbs create(Activity act, EfunMapEntity entity) {
        // An unmapped or empty market code throws from getLbsClassName before invoke runs.
        String marketCode = EfunConfigUtil.getMarketCodeConfig(act);
        // 得到相应的类名
        String clazzName = EfunLbsConfig.getLbsClassName(marketCode);
        // 得到真正的类
        Object obj = invoke(clazzName);
        // A result that does not implement IEfunLbs, including null, fails instanceof and leads to
        // a RuntimeException naming the class.
        if (obj instanceof IEfunLbs) {
            return (IEfunLbs) obj;
        }
        // 类没有找到
        throw new RuntimeException("Class not found!!" + "ClassName:" + clazzName);
    }



}
