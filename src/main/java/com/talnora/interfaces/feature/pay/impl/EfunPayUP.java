/*
 * Starts a UPay payment. pay maps the entity's pay type to a method string, builds an order bean
 * with the country from config, registers a callback on the EfunUPayImpl singleton and then starts
 * the payment. The callback submits the order id, serial id and time to SDKDataManager, and maps
 * finish, failure and cancel to the entity's callbacks. onActivityResult always forwards to the
 * singleton, while onDestroy forwards only when isUPayImp is true.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.pay.third.callback.EfunPayParamCallback;
import com.talnora.pay.upay.bean.EfunUPayOrderBean;
import com.talnora.pay.upay.impl.EfunUPayImpl;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdk.entrance.util.EfunSDKUtil;
import com.talnora.sdkdata.entrance.SDKDataManager;

public class EfunPayUP extends EfunBaseProduct implements IEfunPay {

    @Override
    public void pay(final Activity activity, final EfunPayEntity entity) {

        String contry = EfunConfigUtil.getUPayContry(activity);

        // PAY_UP_SMS maps to "sms", PAY_UP_CARD to "cashcard" and PAY_UP_BANK to "bank". Any other
        // type leaves the string empty.
        String payType = "";
        switch (entity.getPayType()) {
            case PAY_UP_SMS:
                payType = "sms";
                break;
            case PAY_UP_CARD:
                payType = "cashcard";
                break;
            case PAY_UP_BANK:
                payType = "bank";
                break;
        }
        // An unmapped type returns here without calling the entity's callback, so the caller gets
        // no result at all.
        if (TextUtils.isEmpty(payType)) {
            EfunLogUtil.logD("EfunPayUP paytype error");
            return;
        }
        final EfunUPayOrderBean efunUPayOrderBean = new EfunUPayOrderBean(entity.getUserId(), EfunResConfiguration.getGameCode(activity),
                entity.getServerCode(), entity.getRoleLevel(), entity.getRoleId(), entity.getPayMoney(),
                entity.getPayStone(), contry, payType, entity.getRemark());

        // The callback sits on a singleton, so it must be set before startEfunPay, and each new
        // pay replaces the previous one.
        EfunUPayImpl.getInstatnce().setEfunPayParamCallback(new EfunPayParamCallback() {

            @Override
            public void payParamCallback(String orderId, String serialId,
                                         String ordertime) {

                SDKDataManager.getInstance().submitThirdPay(activity, entity, orderId,
                        serialId, ordertime);

            }

            @Override
            public void onfinishSuccessPay(String orderId) {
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
                // A cancel is reported as a plain failure with a null bundle.
                if (entity.getEfunPayCallBack() != null) {
                    entity.getEfunPayCallBack().onPayFailure(null);
                }
            }

        });
        EfunUPayImpl.getInstatnce().startEfunPay(activity, efunUPayOrderBean);
    }

    @Override
    public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

    }

    @Override
    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded whatever its request code, leaving the UPay SDK to
        // pick out its own.
        EfunUPayImpl.getInstatnce().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy(Activity activity) {
        // The UPay singleton is torn down only when the activity is configured for UPay.
        if (EfunSDKUtil.isUPayImp(activity)) {
            EfunUPayImpl.getInstatnce().onDestroy(activity);
        }
    }
}
