/*
 * Starts one of four Mimopay payment methods, chosen by the entity's pay type. It passes user,
 * game, server, role, money and stone data, plus a money type string read from resources. The four
 * private methods differ only in the MimopayConstants pay type. In each, payParamCallback submits
 * the reported order details to SDKDataManager. Finish success maps to onPaySuccess, and finish
 * failure or error maps to onPayFailure, all with a null bundle. Order checks and product-detail
 * queries do nothing here.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.pay.mimopay.EfunMimopayEntrance;
import com.talnora.pay.mimopay.callback.EfunPayParamCallback;
import com.talnora.pay.mimopay.utils.MimopayConstants;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdkdata.entrance.SDKDataManager;

public class EfunPayMP extends EfunBaseProduct implements IEfunPay {
    @Override
    public void pay(Activity activity, EfunPayEntity mEfunPayEntity) {
        // Types are compared with equals in order. A type outside the four does nothing and
        // invokes no callback. A null pay type throws NullPointerException here.
        if (mEfunPayEntity.getPayType().equals(EfunPayType.PAY_MP_ATM_BCA))
            mimoPayATMBCA(activity, mEfunPayEntity);
        else if (mEfunPayEntity.getPayType().equals(EfunPayType.PAY_MP_ATM_BERSAMA))
            mimoPayATMBersama(activity, mEfunPayEntity);
        else if (mEfunPayEntity.getPayType().equals(EfunPayType.PAY_MP_UPOINT))
            mimopayUpoint(activity, mEfunPayEntity);
        else if (mEfunPayEntity.getPayType().equals(EfunPayType.PAY_MP_XL_AIRTIME))
            mimoPayXLAirtime(activity, mEfunPayEntity);

    }

    /**
     * Mimopay orders are never rechecked, and the caller is given no result.
     */
    @Override
    public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity mEfunCheckPayOrdersEntity) {

    }

    /**
     * Product details are not queried for this provider, so the entity's callback is never
     * invoked.
     */
    @Override
    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity mEfunQueryProductDetailEntity) {

    }

    /**
     * 调用ATM BCA快速储值功能
     *
     * @param activity
     * @param mEfunPayEntity
     */
    private void mimoPayATMBCA(final Activity activity, final EfunPayEntity mEfunPayEntity) {
        // The literal "efun" and the e_mimo_moneytype resource fill the ninth and tenth arguments,
        // ahead of money and stone.
        EfunMimopayEntrance.getInstance().mimopay2(activity, MimopayConstants.PayType.ATM_BCA, mEfunPayEntity.getUserId(), EfunResConfiguration.getGameCode(activity), mEfunPayEntity.getServerCode(), mEfunPayEntity.getRoleId(), mEfunPayEntity.getRoleLevel(), mEfunPayEntity.getRemark(),
                "efun", EfunResourceUtil.findStringByName(activity, "e_mimo_moneytype"), mEfunPayEntity.getPayMoney(), mEfunPayEntity.getPayStone(), new EfunPayParamCallback() {

            @Override
            public void onfinishfailPay() {
                // The entity's pay callback is dereferenced without a check, so every entity sent
                // down this path must carry one.
                mEfunPayEntity.getEfunPayCallBack().onPayFailure(null);
            }

            @Override
            public void onfinishSuccessPay(String msg) {
                // The message argument is ignored.
                mEfunPayEntity.getEfunPayCallBack().onPaySuccess(null);
            }

            @Override
            public void onError() {
                // An error reaches the caller exactly like a declined payment, so the two cannot
                // be told apart.
                mEfunPayEntity.getEfunPayCallBack().onPayFailure(null);
            }

            @Override
            public void payParamCallback(String order, String pCode, String payplatForm) {
                // The order, product code and platform that Mimopay reports are submitted together
                // with the entity.
                SDKDataManager.getInstance().submitThirdPay(activity, mEfunPayEntity, order, pCode, payplatForm);
            }
        });
    }

    /**
     * 调用ATM Bersama快速储值功能
     *
     * @param activity
     * @param mEfunPayEntity
     */
    private void mimoPayATMBersama(final Activity activity, final EfunPayEntity mEfunPayEntity) {
        // This is the ATM BCA flow with ATM_BERSAMA as the pay type. The arguments and callback
        // mapping are identical.
        EfunMimopayEntrance.getInstance().mimopay2(activity, MimopayConstants.PayType.ATM_BERSAMA, mEfunPayEntity.getUserId(), EfunResConfiguration.getGameCode(activity), mEfunPayEntity.getServerCode(), mEfunPayEntity.getRoleId(), mEfunPayEntity.getRoleLevel(), mEfunPayEntity.getRemark(),
                "efun", EfunResourceUtil.findStringByName(activity, "e_mimo_moneytype"), mEfunPayEntity.getPayMoney(), mEfunPayEntity.getPayStone(), new EfunPayParamCallback() {

            @Override
            public void onfinishfailPay() {
                // As in every Mimopay path here, a null pay callback on the entity would throw.
                mEfunPayEntity.getEfunPayCallBack().onPayFailure(null);
            }

            @Override
            public void onfinishSuccessPay(String msg) {
                mEfunPayEntity.getEfunPayCallBack().onPaySuccess(null);
            }

            @Override
            public void onError() {
                mEfunPayEntity.getEfunPayCallBack().onPayFailure(null);
            }

            @Override
            public void payParamCallback(String order, String pCode, String payplatForm) {
                // Order details go to SDKDataManager separately from the success or failure
                // report.
                SDKDataManager.getInstance().submitThirdPay(activity, mEfunPayEntity, order, pCode, payplatForm);
            }
        });
    }

    /**
     * 调用Upoint快速储值功能
     *
     * @param activity
     * @param mEfunPayEntity
     */
    private void mimopayUpoint(final Activity activity, final EfunPayEntity mEfunPayEntity) {
        // This is the same call shape, using the UPOINT pay type.
        EfunMimopayEntrance.getInstance().mimopay2(activity, MimopayConstants.PayType.UPOINT, mEfunPayEntity.getUserId(), EfunResConfiguration.getGameCode(activity), mEfunPayEntity.getServerCode(), mEfunPayEntity.getRoleId(), mEfunPayEntity.getRoleLevel(), mEfunPayEntity.getRemark(),
                "efun", EfunResourceUtil.findStringByName(activity, "e_mimo_moneytype"), mEfunPayEntity.getPayMoney(), mEfunPayEntity.getPayStone(), new EfunPayParamCallback() {

            @Override
            public void onfinishfailPay() {
                mEfunPayEntity.getEfunPayCallBack().onPayFailure(null);
            }

            @Override
            public void onfinishSuccessPay(String msg) {
                mEfunPayEntity.getEfunPayCallBack().onPaySuccess(null);
            }

            @Override
            public void onError() {
                // Errors and failures both end in onPayFailure(null).
                mEfunPayEntity.getEfunPayCallBack().onPayFailure(null);
            }

            @Override
            public void payParamCallback(String order, String pCode, String payplatForm) {
                SDKDataManager.getInstance().submitThirdPay(activity, mEfunPayEntity, order, pCode, payplatForm);
            }
        });
    }

    /**
     * 调用XL Airtime快速储值功能
     *
     * @param activity
     * @param mEfunPayEntity
     */
    private void mimoPayXLAirtime(final Activity activity, final EfunPayEntity mEfunPayEntity) {
        // This is the same call shape, using the XLAIRTIME pay type.
        EfunMimopayEntrance.getInstance().mimopay2(activity, MimopayConstants.PayType.XLAIRTIME, mEfunPayEntity.getUserId(), EfunResConfiguration.getGameCode(activity), mEfunPayEntity.getServerCode(), mEfunPayEntity.getRoleId(), mEfunPayEntity.getRoleLevel(), mEfunPayEntity.getRemark(),
                "efun", EfunResourceUtil.findStringByName(activity, "e_mimo_moneytype"), mEfunPayEntity.getPayMoney(), mEfunPayEntity.getPayStone(), new EfunPayParamCallback() {

            @Override
            public void onfinishfailPay() {
                mEfunPayEntity.getEfunPayCallBack().onPayFailure(null);
            }

            @Override
            public void onfinishSuccessPay(String msg) {
                // Success carries no bundle, so the caller gets no order id from this provider.
                mEfunPayEntity.getEfunPayCallBack().onPaySuccess(null);
            }

            @Override
            public void onError() {
                mEfunPayEntity.getEfunPayCallBack().onPayFailure(null);
            }

            @Override
            public void payParamCallback(String order, String pCode, String payplatForm) {
                // The reported parameters are forwarded unchanged with the entity.
                SDKDataManager.getInstance().submitThirdPay(activity, mEfunPayEntity, order, pCode, payplatForm);
            }
        });
    }

}
