/*
 * Lazy singleton that turns a share entity into an IEfunShare. It reads the class name for the
 * entity's share type from ShareConfig and instantiates that class through the inherited invoke.
 */
package com.talnora.interfaces.feature.share;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 *
 * @description :分享多态工厂
 */
public class EfunShareFactory extends BaseFactory {

    private static EfunShareFactory instance;

    private EfunShareFactory() {
    }

    public static EfunShareFactory getInstance() {
        if (instance == null) {
            instance = new EfunShareFactory();
        }

        return instance;
    }

    /**
     * 工厂根据参数，创建一个IEfunShare，进行分享
     *
     * @param act        上下文
     * @param shareTypeEnum  分享参数（含分享类型）
     * @return 分享
     */
    public IEfunShare create(Activity act, EfunShareEntity shareTypeEnum) {
        // Only getShareType is read from the entity; a null or unmapped type throws inside
        // ShareConfig.
        String className = ShareConfig.getShareClassName(shareTypeEnum.getShareType());
        Object object = invoke(className);
        // instanceof is false for null, so both a null from invoke and an object of the wrong type
        // end in a RuntimeException that names the class.
        if (!(object instanceof IEfunShare)) {
            throw new RuntimeException("Class not found!!" + "ClassName:" + className);
        }
        return (IEfunShare) object;
    }
}
