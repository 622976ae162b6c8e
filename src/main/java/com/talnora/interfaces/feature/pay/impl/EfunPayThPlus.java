/*
 * Routes a payment to the MOL SEA Plus entrance singleton according to the entity's pay type. The
 * SMS type goes to payBySMS together with the pay amount. Five card types are first mapped to the
 * entrance's own card PayType and then go to payByCard, which receives no amount. On both paths
 * the listener reports to the entity's success or failure callback with a null bundle. onPause and
 * onResume forward the activity lifecycle to the same singleton, and the other interface methods
 * are empty.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.pay.molseaplus.EfunMOLSEAPlusEntrance;
import com.talnora.pay.molseaplus.callback.PaymentCompleteCallback;
import com.talnora.pay.molseaplus.utils.Constant;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

public class EfunPayThPlus extends EfunBaseProduct implements IEfunPay {

    @Override
    public void pay(final Activity activity, final EfunPayEntity entity) {

        // getPayType() must not be null, or equals throws. Any pay type other than the six tested
        // here is ignored: no SDK call is made and no callback fires.
        if (entity.getPayType().equals(EfunPayType.PAY_THPLUS_SMS)) {
            thPlusSMS(activity, entity);
        } else if (entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARD_12CALL)
                || entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARD_HAPPY)
                || entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARD_MOLPOINTS)
                || entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARD_TRUEMONEY)
                || entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARDS)) {
            thPlusCard(activity, entity);
        }

    }

    @Override
    public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

    }

    @Override
    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {

    }

    private void thPlusSMS(final Activity activity, final EfunPayEntity entity) {
        // Only the SMS path passes getPayMoney; the card path lets the entrance work out the
        // amount.
        EfunMOLSEAPlusEntrance.getInstance().payBySMS(activity, entity.getUserId(), entity.getRoleId(), entity.getPayMoney(),
                entity.getServerCode(), entity.getRoleLevel(), entity.getRemark(), new PaymentCompleteCallback.PaymentCompleteListener() {
                    @Override
                    public void onPaySuccess() {
                        // getEfunPayCallBack() is called without a null check, so the entity must
                        // carry a pay callback or this throws a NullPointerException.
                        entity.getEfunPayCallBack().onPaySuccess(null);
                    }

                    @Override
                    public void onPayFail() {
                        entity.getEfunPayCallBack().onPayFailure(null);
                    }
                });
    }

    private void thPlusCard(final Activity activity, final EfunPayEntity entity) {
        // payType stays null for any value outside the five cases, for example PAY_THPLUS_SMS, so
        // the guard below skips the card call. A null pay type makes the enum switch itself throw.
        Constant.PayType payType = null;
        switch (entity.getPayType()) {
            case PAY_THPLUS_CARD_12CALL:
                payType = Constant.PayType.MSP_CARD_ONETWOCALL;
                break;
            case PAY_THPLUS_CARD_HAPPY:
                payType = Constant.PayType.MSP_CARD_HAPPY;
                break;
            case PAY_THPLUS_CARD_MOLPOINTS:
                payType = Constant.PayType.MSP_CARD_MOLPOINTS;
                break;
            case PAY_THPLUS_CARD_TRUEMONEY:
                payType = Constant.PayType.MSP_CARD_TRUEMONEY;
                break;
            case PAY_THPLUS_CARDS:
                payType = Constant.PayType.MSP_CARDS;
                break;
        }

        // Without this guard, an unmapped type would be passed on to payByCard as null.
        if (payType != null) {
            EfunMOLSEAPlusEntrance.getInstance().payByCard(activity, payType, entity.getUserId(),
                    entity.getRoleId(), entity.getServerCode(), entity.getRoleLevel(), entity.getRemark(), new PaymentCompleteCallback.PaymentCompleteListener() {
                        @Override
                        public void onPaySuccess() {
                            // As on the SMS path, the entity must have a pay callback; there is no
                            // null check here.
                            entity.getEfunPayCallBack().onPaySuccess(null);
                        }

                        @Override
                        public void onPayFail() {
                            entity.getEfunPayCallBack().onPayFailure(null);
                        }
                    });
        }
    }

    @Override
    public void onPause(Activity activity) {
        // Forwarded so the entrance can pause and resume its own work together with the host
        // activity.
        EfunMOLSEAPlusEntrance.getInstance().onPause();
    }

    @Override
    public void onResume(Activity activity) {
        EfunMOLSEAPlusEntrance.getInstance().onResume();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
