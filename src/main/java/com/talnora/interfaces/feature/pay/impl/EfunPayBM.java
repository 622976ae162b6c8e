/*
 * Turns one of the BM pay types into the matching BluePayConstants.PayType and starts a BluePay
 * payment through EfunBluePayEntrance. The payment uses the entity's order data, the price parsed
 * as an int, and resource strings for the money type and point unit. The parameter callback
 * records the order with SDKDataManager.submitThirdPay; success maps to onPaySuccess, and failure
 * and cancel map to onPayFailure. onDestroy exits BluePay only when EfunSDKUtil reports the
 * BlueMobile implementation.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.pay.bluepay.EfunBluePayEntrance;
import com.talnora.pay.bluepay.callback.EfunPayParamCallback;
import com.talnora.pay.bluepay.utils.BluePayConstants;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdk.entrance.util.EfunSDKUtil;
import com.talnora.sdkdata.entrance.SDKDataManager;

public class EfunPayBM extends EfunBaseProduct implements IEfunPay {

    @Override
    public void pay(final Activity activity, final EfunPayEntity entity) {
        // getPayType() must not be null: both the toString call here and the switch below would
        // throw.
        EfunLogUtil.logD("paytype:" + entity.getPayType().toString());
        // payType starts as null so that an unmapped type can be detected after the switch.
        BluePayConstants.PayType payType = null;
        // Each BM value maps one-to-one onto a BluePay type, and any other pay type leaves payType
        // null.
        switch (entity.getPayType()) {
            case PAY_BM_12CALL:
                payType = BluePayConstants.PayType.BLUE_12Call;
                break;
            case PAY_BM_TRUEMONEY:
                payType = BluePayConstants.PayType.BLUE_TrueMoney;
                break;
            case PAY_BM_SMS:
                payType = BluePayConstants.PayType.BLUE_SMS;
                break;
            case PAY_BM_HAPPY:
                payType = BluePayConstants.PayType.BLUE_HAPPY;
                break;
            case PAY_BM_SMS_XL:
                payType = BluePayConstants.PayType.BLUE_SMS_XL;
                break;
            case PAY_BM_SMS_TELKOMSEL:
                payType = BluePayConstants.PayType.BLUE_SMS_TELKOMSEL;
                break;
            case PAY_BM_CARD_MOGPLAY:
                payType = BluePayConstants.PayType.BLUE_CARD_MOGPLAY;
                break;
            case PAY_BM_CARD_TELKOMSEL:
                payType = BluePayConstants.PayType.BLUE_CARD_TELKOMSEL;
                break;
            case PAY_BM_OFFLINE_ATM:
                payType = BluePayConstants.PayType.BLUE_OFFLINE_ATM;
                break;
            case PAY_BM_OFFLINE_OTC:
                payType = BluePayConstants.PayType.BLUE_OFFLINE_OTC;
                break;
            case PAY_BM_SMS_VN:
                payType = BluePayConstants.PayType.BLUE_SMS_VN;
                break;
            case PAY_BM_CARD_HOPE:
                payType = BluePayConstants.PayType.BLUE_CARD_HOPE;
                break;
            case PAY_BM_CARD_MOBIFONE:
                payType = BluePayConstants.PayType.BLUE_CARD_MOBIFONE;
                break;
            case PAY_BM_CARD_VIETTEL:
                payType = BluePayConstants.PayType.BLUE_CARD_VIETTEL;
                break;
            case PAY_BM_CARD_VINAFONE:
                payType = BluePayConstants.PayType.BLUE_CARD_VINAFONE;
                break;
            case PAY_BM_CARD_VTC:
                payType = BluePayConstants.PayType.BLUE_CARD_VTC;
                break;
            case PAY_BM_BANK_VN:
                payType = BluePayConstants.PayType.BLUE_BANK_VN;
                break;
        }

        // When no mapping was found, pay returns without starting a payment and without calling
        // the entity's callback, so the caller hears nothing back.
        if (payType != null) {
            EfunLogUtil.logI("efun", "type===" + payType.toString());
            // getPayMoney returns a string that must hold a plain integer. For example, "30" gives
            // 30, while "30.00" or null makes Integer.parseInt throw NumberFormatException before
            // BluePay is called.
            int price = Integer.parseInt(entity.getPayMoney());
            String pointUnit = EfunResourceUtil.findStringByName(activity,"efunGameCurrency");
            // Both strings are looked up by name in the app's resources; type is the money type
            // sent to BluePay.
            String type = EfunResourceUtil.findStringByName(activity, "e_bluep_moneytype");

            // The pay stone is passed twice: once as it is, and once joined with pointUnit as a
            // label. For example, a pay stone of "100" becomes "100" followed by the
            // efunGameCurrency string.
            EfunBluePayEntrance.getInstance().bluePay(activity, payType, entity.getUserId(), EfunResConfiguration.getGameCode(activity),
                    entity.getServerCode(), entity.getRoleId(), entity.getRoleLevel(), entity.getRemark(), entity.getPayStone(), type,
                    price, entity.getPayStone()+pointUnit, new EfunPayParamCallback() {
                        @Override
                        public void payParamCallback(String state, String msg, String platform) {
                            // Passes BluePay's state, message and platform on to SDKDataManager so
                            // the order is recorded on the SDK side.
                            SDKDataManager.getInstance().submitThirdPay(activity, entity, state, msg, platform);
                        }

                        @Override
                        public void onfinishSuccessPay(String s) {
                            // None of these callbacks checks for null, so the entity must carry a
                            // pay callback.
                            entity.getEfunPayCallBack().onPaySuccess(null);
                        }

                        @Override
                        public void onfinishfailPay() {
                            entity.getEfunPayCallBack().onPayFailure(null);
                        }

                        @Override
                        public void onCancel() {
                            entity.getEfunPayCallBack().onPayFailure(null);
                        }
                    });
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // blueExit runs only when the BlueMobile implementation is active, so destroying the
        // activity under other setups leaves BluePay alone.
        if(EfunSDKUtil.isBluemobileImp(activity)){
            EfunBluePayEntrance.getInstance().blueExit();
        }
    }

    @Override
    public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

    }

    @Override
    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {

    }
}
