/*
 * Starts a quiet-mode Fortumo payment through EfunFortumoEntrance. It passes the entity's order
 * and role data, the product id, and a point unit and area read from string resources. The
 * callback records transaction data with SDKDataManager.submitThirdPay and maps success and
 * failure to the entity's pay callback. The other IEfunPay hooks are empty.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.pay.fortumo.EfunFortumoEntrance;
import com.talnora.pay.fortumo.callback.EfunPayParamCallback;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdkdata.entrance.SDKDataManager;

public class EfunPayFTM extends EfunBaseProduct implements IEfunPay {

    @Override
    public void pay(final Activity activity, final EfunPayEntity entity) {
        // Both values are looked up by resource name on every pay call, so changing a channel's
        // unit or area only needs a resource change.
        String pointUnit = EfunResourceUtil.findStringByName(activity, "e_fortumo_moneytype");
        String areaStr = EfunResourceUtil.findStringByName(activity, "e_fortumo_area");
        EfunFortumoEntrance.getInstance().fortumoPayWithQuiet(activity, entity.getUserId(),
                EfunResConfiguration.getGameCode(activity), entity.getServerCode(),
                entity.getRoleId(), entity.getRemark(), entity.getRoleName(),
                entity.getRoleLevel(), "efun", pointUnit, entity.getProductId(),
                areaStr, new EfunPayParamCallback() {
                    @Override
                    public void onfinishSuccessPay(String s) {
                        EfunLogUtil.logD("efun", "==============onfinishSuccessPay==================");
                        // There is no null check, so the entity must carry a pay callback or this
                        // line throws.
                        entity.getEfunPayCallBack().onPaySuccess(null);
                    }

                    @Override
                    public void onfinishfailPay() {
                        EfunLogUtil.logD("efun", "==============onfinishfailPay==================");
                        entity.getEfunPayCallBack().onPayFailure(null);
                    }

                    @Override
                    public void payParamCallback(String transactionId, String msg, String serial) {
                        SDKDataManager.getInstance().submitThirdPay(activity, entity, transactionId, msg, serial);
                    }
                });
    }

    @Override
    public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

    }

    @Override
    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {

    }

}
