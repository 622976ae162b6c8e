/*
 * Starts a WeChat payment through the EfunWechatSdk singleton in a single call. That call carries
 * the entity's order fields, the game code, the SDK language, the channel pay-from value and both
 * the preferred and the spare pay URL. The SDK's success or failure is forwarded to the entity's
 * callback with a null bundle. The remaining interface methods are empty.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.wechat.EfunWechatSdk;
import com.talnora.wxpay.callback.listener.EfunWxPayCallback;

public class EfunPayWx extends EfunBaseProduct implements IEfunPay {

    @Override
    public void pay(final Activity activity, final EfunPayEntity entity) {
        String payfrom = EfunConfigUtil.getChannelPayFrom(activity);
        // The item text is the pay stone joined directly to the game currency name, so "60" and
        // "Gold" give "60Gold". The currency is fixed to "RMB", and the preferred and spare URLs
        // let the SDK use a second pay address.
        EfunWechatSdk.getInstance().efunWxchatPay(activity, entity.getProductId(), entity.getPayStone() + EfunConfigUtil.getGameCurrency(activity),
                Float.valueOf(entity.getPayMoney()), entity.getUserId(),
                entity.getRoleId(), entity.getRoleName(), entity.getServerCode(),
                EfunResConfiguration.getGameCode(activity), entity.getRoleLevel(),
                entity.getRemark(), EfunResConfiguration.getSDKLanguage(activity), "RMB", payfrom, EfunResConfiguration.getEfunPayPreferredUrl(activity),
                EfunResConfiguration.getEfunPaySpareUrl(activity), new EfunWxPayCallback() {

                    @Override
                    public void onSuccess(String msg) {

                        // The entity's pay callback is optional here; when it is null, the SDK's
                        // message is dropped along with the result.
                        if (entity.getEfunPayCallBack() != null) {
                            entity.getEfunPayCallBack().onPaySuccess(null);
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                        if (entity.getEfunPayCallBack() != null) {
                            entity.getEfunPayCallBack().onPayFailure(null);
                        }
                    }

                });
    }

    @Override
    public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

    }

    @Override
    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
