/*
 * Lazily created singleton that resolves the app's market code to a PlatformType once. It then
 * looks up the implementation class name for that type in PlatformConfig and returns the object
 * that the inherited invoke gives for that name, typed as IEfunPlatform.
 */
package com.talnora.interfaces.feature.platform;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

/**
 * 平台 工厂类
 *
 */
public class EfunPlatformFactroy extends BaseFactory {

    private static EfunPlatformFactroy instance;
    private PlatformType mPlatformType;

    private EfunPlatformFactroy() {
    }

    public static EfunPlatformFactroy getInstance() {
        if (null == instance) {
            instance = new EfunPlatformFactroy();
        }
        return instance;
    }

    /**
     * Throws RuntimeException when invoke yields anything that is not an IEfunPlatform, null
     * included, since instanceof is false for null.
     */
    public IEfunPlatform create(Activity activity) {
        initPlatformType(activity);
        String className = PlatformConfig.getPlatformClassName(mPlatformType);
        Object object = invoke(className);
        if (object instanceof IEfunPlatform) {
            return (IEfunPlatform) object;
        } else {
            throw new RuntimeException("Class not found!!" + "ClassName:" + className);
        }
    }

    private void initPlatformType(Context cxt) {
        // Resolved only on the first create, and later calls reuse the cached type. Example:
        // market code HT becomes TW. A code other than KR, GB, HT or AE leaves the type null, and
        // PlatformConfig then throws.
        if (null == mPlatformType) {
            String marketCode = EfunConfigUtil.getMarketCodeConfig(cxt);
            switch (marketCode) {
                case "KR":
                    mPlatformType = PlatformType.KR;
                    break;

                case "GB":
                    mPlatformType = PlatformType.GB;
                    break;
                case "HT":
                    mPlatformType = PlatformType.TW;
                    break;
                case "AE":
                    mPlatformType = PlatformType.AE;
                    break;
            }
        }
    }

    /**
     * 平台，判定标准游戏出货
     */
    public enum PlatformType {
        AE, TW, KR, GB
    }

}
