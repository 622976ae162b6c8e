/*
 * Runs an Amazon purchase through the EAmazonPayImpl singleton. pay resumes that singleton, builds
 * a USD order bean from the entity, registers a callback and then starts the purchase. The
 * callback sends the pay parameters to SDKDataManager.submitThirdPay and maps success to
 * onPaySuccess, while failure and cancel both map to onPayFailure. The lifecycle methods and
 * onActivityResult forward straight to the same singleton, which is how activity results reach the
 * Amazon flow.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.amazon.pay.bean.EAmazonOrderBean;
import com.talnora.amazon.pay.impl.EAmazonPayImpl;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.pay.third.callback.EfunPayParamCallback;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdkdata.entrance.SDKDataManager;

public class EfunPayAmazon extends EfunBaseProduct implements IEfunPay {

    @Override
    public void pay(final Activity activity, final EfunPayEntity entity) {
        // pay calls onResume itself, so the singleton gets a resume for this activity before the
        // order starts, whether or not the host forwarded one.
        onResume(activity);
        EAmazonOrderBean eAmazonOrderBean = new EAmazonOrderBean(entity.getUserId(),
                EfunResConfiguration.getGameCode(activity),
                entity.getServerCode(),
                entity.getRoleLevel(),
                entity.getRoleId(),
                entity.getPayMoney(),
                entity.getPayStone(),
                "USD",
                entity.getProductId(),
                entity.getRemark(),
                "" + EfunResConfiguration.getSDKLanguage(activity));
        // The callback is registered before startEfunAmazonPay so it is already in place when the
        // purchase reports back.
        EAmazonPayImpl.getInstance().setEfunPayParamCallback(new EfunPayParamCallback() {
            @Override
            public void payParamCallback(String state, String clientUserId, String platform) {
                EfunLogUtil.logD("msg:"+clientUserId);
                // The state, client user id and platform from Amazon are recorded along with the
                // entity through SDKDataManager.
                SDKDataManager.getInstance().submitThirdPay(activity, entity, state, clientUserId, platform);
            }

            @Override
            public void onfinishSuccessPay(String s) {
                // There is no null check, so the entity must carry a pay callback or this line
                // throws a NullPointerException.
                entity.getEfunPayCallBack().onPaySuccess(null);
            }

            @Override
            public void onfinishfailPay() {
                entity.getEfunPayCallBack().onPayFailure(null);
            }

            @Override
            public void onCancel() {
                // A cancel is reported as a failure, so a caller cannot tell the two apart through
                // this callback.
                entity.getEfunPayCallBack().onPayFailure(null);
            }
        });
        EAmazonPayImpl.getInstance().startEfunAmazonPay(activity, eAmazonOrderBean);
    }

    @Override
    public void onDestroy(Activity activity) {
        EAmazonPayImpl.getInstance().onDestroy(activity);
    }

    @Override
    public void onPause(Activity activity) {
        EAmazonPayImpl.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        EAmazonPayImpl.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        EAmazonPayImpl.getInstance().onStop(activity);
    }

    /**
     * 将结果转交给亚马逊支付处理
     */
    @Override
    public void onActivityResult(final Activity activity, int code, int resultCode, Intent data) {
        EAmazonPayImpl.getInstance().onActivityResult(activity, code, resultCode, data);
    }

    @Override
    public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

    }

    @Override
    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {

    }
}
