/*
 * Defines what each payment implementation that EfunPayFactory returns must do: pay, query product
 * details and check pending orders.
 */
package com.talnora.interfaces.feature.pay;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

/**
 * Extends ILifeCircle so EfunPay can forward activity lifecycle and results to the implementation
 * it created last.
 */
public interface IEfunPay extends ILifeCircle{
    
    /**
     * 支付接口
     * @param activity
     * @param entity
     */
    void pay(Activity activity , EfunPayEntity entity);
    
    /**
     * 查询商品详情列表
     * @param activity
     * @param entity
     */
    void efunPayProductsInfoWithIDs(Activity activity , EfunQueryProductDetailEntity entity);
    
    /**
     * 查询补单接口
     * @param activity
     * @param entity
     */
    void checkPayOrderPurchase(Activity activity , EfunCheckPayOrdersEntity entity);
}
