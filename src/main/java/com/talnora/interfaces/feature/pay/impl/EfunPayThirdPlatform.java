/*
 * Opens a web-based payment flow. When the market code config is "HT", it launches
 * EfunWebGoogleActivity with levelType "1" and attaches the entity. Otherwise it registers a
 * finish listener on the GuanWangFinishCallback singleton and fills a WebOrderBean from the
 * entity, the channel pay-from value and the SDK language. It then hands that bean and an
 * EfunWebClient intent to EfunPayUtil.startGWWallet. On the web-client path only success is
 * reported back, and only through that finish listener.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.googlepay.efuntask.EfunPayUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.sdk.callback.GuanWangFinishCallback;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.os.sdk.google.EfunWebClient;
import com.talnora.os.sdk.google.EfunWebGoogleActivity;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

public class EfunPayThirdPlatform extends EfunBaseProduct implements IEfunPay
{

    @Override
    public void pay(final Activity activity, final EfunPayEntity entity) {

        // equals is called on the config value itself, so getMarketCodeConfig must return
        // non-null.
        if (EfunConfigUtil.getMarketCodeConfig(activity).equals("HT")) {
            Intent intent = new Intent();
            intent.putExtra("levelType", "1");
            intent.setClass(activity, EfunWebGoogleActivity.class);
            startPayActivity(activity, entity, intent);
        } else {
            Intent intent = new Intent(activity, EfunWebClient.class);
            String payfrom = EfunConfigUtil.getChannelPayFrom(activity);
            // The listener lives on a singleton, so each later pay replaces it. Finishing always
            // reports success with a null bundle; this path has no failure or cancel report.
            GuanWangFinishCallback.getInstance().setGuanWangFinishListener(new GuanWangFinishCallback.GuanWangFinishListener() {
                @Override
                public void onFinish() {
                    entity.getEfunPayCallBack().onPaySuccess(null);
                }

            });

            WebOrderBean orderBean = new WebOrderBean();
            orderBean.setUserId(entity.getUserId());
            // The role id is stored in the bean's credit id field.
            orderBean.setCreditId(entity.getRoleId());
            orderBean.setServerCode(entity.getServerCode());
            orderBean.setEfunRole(entity.getRoleName());
            orderBean.setEfunLevel(entity.getRoleLevel());
            orderBean.setPayFrom(payfrom);
            orderBean.setRemark(entity.getRemark());
            orderBean.setLanguage(EfunResConfiguration.getSDKLanguage(activity));
            EfunPayUtil.startGWWallet(activity, orderBean, intent);
        }
    }

    @Override
    public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

    }

    @Override
    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {

    }

    private void startPayActivity(Activity activity, EfunPayEntity entity, Intent intent) {
        Class clz;
        // With no intent given, the target is the entity's own activity class, or BillingActivity
        // when the entity has none.
        if (intent == null) {
            if (entity.getClz() == null) {
                clz = BillingActivity.class;
                EfunLogUtil.logI("efun", "当前储值接口为google储值，Class为：" + clz);
            } else {
                clz = entity.getClz();
                EfunLogUtil.logI("efun", "当前储值接口为google储值，Class为：" + clz);
            }
            intent = new Intent(activity, clz);
        }

        // The whole entity travels under the key "efunPayEntity", so the target activity must read
        // it back under that same key.
        intent.putExtra("efunPayEntity", entity);
        activity.startActivity(intent);
    }

}
