/*
 * Starts a Samsung payment for one game order. pay creates a new Samsung SDK object, registers a
 * callback on it, then builds an order bean from the payment entity and starts the payment. The
 * callback sends the order id, serial id and order time it receives to
 * SDKDataManager.submitThirdPay. It turns a finished payment into the entity's success callback,
 * and both a failure and a cancel into its failure callback. The remaining interface methods are
 * empty.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.pay.samsung.bean.EfunSamsungOrderBean;
import com.talnora.pay.samsung.impl.EfunSamsungSdkImpl;
import com.talnora.pay.third.callback.EfunPayParamCallback;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdkdata.entrance.SDKDataManager;

public class EfunPaySams extends EfunBaseProduct implements IEfunPay {

    @Override
    public void pay(final Activity activity, final EfunPayEntity entity) {
        final EfunSamsungOrderBean orderBean;
        EfunSamsungSdkImpl efunSamsungSdk = new EfunSamsungSdkImpl();
        // The callback is registered before startEfunPay at the end of pay, so the SDK already
        // holds it when the payment begins.
        efunSamsungSdk.setEfunPayParamCallback(new EfunPayParamCallback() {
            @Override
            public void payParamCallback(String orderId, String serialId,
                                         String ordertime) {
                EfunLogUtil.logD("code:" + orderId + "\n msg:" + serialId + "\n platform:" + ordertime);
                SDKDataManager.getInstance().submitThirdPay(activity,
                        entity, orderId, serialId, ordertime);
            }

            @Override
            public void onfinishSuccessPay(String orderId) {
                // The entity's pay callback is optional; when it is null the result is dropped and
                // the caller hears nothing.
                if (entity.getEfunPayCallBack() != null) {
                    entity.getEfunPayCallBack().onPaySuccess(null);
                }
            }

            @Override
            public void onfinishfailPay() {
                if (entity.getEfunPayCallBack() != null) {
                    entity.getEfunPayCallBack().onPayFailure(null);
                }
            }

            @Override
            public void onCancel() {
                // A cancel is reported exactly like a failure, with a null bundle, so the caller
                // cannot tell the two apart.
                if (entity.getEfunPayCallBack() != null) {
                    entity.getEfunPayCallBack().onPayFailure(null);
                }

            }


        });
        // The currency is fixed to "USD" and is not read from the entity; the game code comes from
        // the activity's resource configuration.
        orderBean = new EfunSamsungOrderBean(entity.getUserId(), entity.getServerCode(), entity.getRoleId()
                , entity.getRoleLevel(), entity.getProductId(), "USD", EfunResConfiguration.getGameCode(activity), entity.getRemark());
        EfunLogUtil.logD("" + orderBean.toString());
        efunSamsungSdk.startEfunPay(activity, orderBean);

    }

    /**
     * Checking orders and querying product details do nothing for this channel.
     */
    @Override
    public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

    }

    @Override
    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
    }

}
