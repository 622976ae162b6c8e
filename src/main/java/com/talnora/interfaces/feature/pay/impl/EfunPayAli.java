/*
 * Starts an Alipay payment by handing the entity's order fields, the game code, the SDK language,
 * the channel pay source and the package name to the EfunAlipay singleton. Its success or failure
 * is then turned into the entity's pay callback. The other IEfunPay hooks are empty, so this
 * channel does no activity-result forwarding, order check or product query.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.alipay.callback.EfunAlipayCallback;
import com.talnora.alipay.entrance.EfunAlipay;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

public class EfunPayAli extends EfunBaseProduct implements IEfunPay {

    @Override
    public void pay(Activity activity, final EfunPayEntity entity) {
        // The channel pay source is read from the activity's configuration on each call and passed
        // on as payFrom.
        String payFrom = EfunConfigUtil.getChannelPayFrom(activity);
        // The currency is fixed to "RMB". The preferred and spare pay URLs go in as the last two
        // arguments, after the callback.
        EfunAlipay.getInstance().pay(activity, entity.getProductId(), entity.getPayMoney(), entity.getUserId(), entity.getRoleId(),
                entity.getRoleName(), entity.getServerCode(), EfunResConfiguration.getGameCode(activity), entity.getRoleLevel(),
                entity.getRemark(), EfunResConfiguration.getSDKLanguage(activity), "RMB", payFrom, activity.getPackageName(),
                new EfunAlipayCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The pay callback is optional here: when the entity carries none, the
                        // result is dropped.
                        if (entity.getEfunPayCallBack() != null) {
                            // Both outcomes report null, so the string the Alipay SDK returns is
                            // not passed on to the caller.
                            entity.getEfunPayCallBack().onPaySuccess(null);
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        if (entity.getEfunPayCallBack() != null) {
                            entity.getEfunPayCallBack().onPayFailure(null);
                        }
                    }
                }, EfunResConfiguration.getEfunPayPreferredUrl(activity), EfunResConfiguration.getEfunPaySpareUrl(activity));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

    }

    @Override
    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {

    }

}
