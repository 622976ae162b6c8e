/*
 * Lazily created singleton that turns the configured market code into an IEfunAppComment instance.
 * create resolves the AppCommentType once from the market code and asks AppCommentConfig for the
 * class name. It then builds that class with the inherited invoke and throws if the result does
 * not implement the interface. The resolved type is cached in the singleton, so later calls reuse
 * it.
 */
package com.talnora.interfaces.feature.appcomment;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunEntity;

/**
 * 工厂类
 *
 */
public class EfunAppCommentFactory extends BaseFactory {

    private static EfunAppCommentFactory instance;
    /**
     * Cached after the first lookup that matches a case; stays null while the market code matches
     * none.
     */
    private AppCommentType appCommentType;

    private EfunAppCommentFactory() {

    }

    public static EfunAppCommentFactory getInstance() {
        if (instance == null) {
            instance = new EfunAppCommentFactory();
        }
        return instance;
    }

    /**
     * 根据不同的语言配置来初始化不同的 应用引导实现类，目前只有一个 应用引导查看接口，所以全部返回默认
     *
     * @param appCommentEntity
     * @return
     */
    public IEfunAppComment create(Activity act, EfunEntity appCommentEntity) {
        // With a market code such as "US", no case matches, the type stays null, and the next line
        // throws.
        initAppCommentType(act);                              //初始化 AppCommentType
        String className = AppCommentConfig.getAppCommentClassName(appCommentType);//根据 AppCommentType 获取对应的 应用引导实现类类名
        Object obj = invoke(className);                              //反射出 具体的 应用引导实现类 实例
        if (obj instanceof IEfunAppComment)
            return (IEfunAppComment) obj;
        throw new RuntimeException("Class not found!!" + "ClassName:" + className);
    }


    /**
     * 根据不同的 渠道配置来决定，使用哪种 应用引导 方式，
     * 每个不同的 渠道 都可以实现不同的 应用引导 方式;
     * 或者复用相同的 应用引导 方式。
     *
     * @param context
     */
    private void initAppCommentType(Context context) {
        // The lookup runs only while nothing is cached, so a later change of market code is not
        // picked up.
        if (appCommentType == null) {
            final String userCode = EfunConfigUtil.getMarketCodeConfig(context);
            switch (userCode) {
                case "JP":
                    appCommentType = AppCommentType.DEFAULT;
                    break;
                case "AE":
                case "GB":
                    appCommentType = AppCommentType.DEFAULT;
                    break;
                case "KR":
                    appCommentType = AppCommentType.DEFAULT;
                    break;
                case "HT":
                    appCommentType = AppCommentType.DEFAULT;
                    break;
            }
        }
    }

    /**
     * 应用引导类型
     *
     */
    public enum AppCommentType {
        DEFAULT;


    }
}
