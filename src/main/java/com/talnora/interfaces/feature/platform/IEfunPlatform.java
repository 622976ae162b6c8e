package com.talnora.interfaces.feature.platform;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;

/**
 * 平台 接口
 *
 */
public interface IEfunPlatform extends ILifeCircle {

    /**
     * 释放平台
     *
     * @param activity 上下文
     */
    public void destroyPlatform(Activity activity);

    /**
     * 隐藏平台
     *
     * @param activity 上下文
     */
    public void hidePlatform(Activity activity);

    /**
     * 客服
     * <color>
     * <td><b>注意：</b>
     * <td><b>EfunCustomerServiceEntity 及其相关属性不能为null</b>
     * </td>
     * </color>
     *
     * @param activity 上下文
     * @param entity   客服接口参数实体类
     */
    public void customerService(Activity activity, EfunCustomerServiceEntity entity);

    /**
     * 恢复平台
     *
     * @param activity 上下文
     */
    public void resumePlatform(Activity activity);

    /**
     * 显示平台
     *
     * @param activity 上下文
     * @param entity   平台接口参数实体类
     */
    public void showPlatform(Activity activity, EfunPlatformEntity entity);

    /**
     * 客服Faq
     * <color>
     * <td><b>注意：</b>
     * <td><b>EfunFaqEntity 不能为null</b>
     * </td>
     * </color>
     *
     * @param activity 上下文
     * @param entity   客服Faq接口参数实体类
     */
    public void customerServiceFaq(Activity activity, EfunFaqEntity entity);

}
