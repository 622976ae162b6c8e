/*
 * Serves as the payment front. init starts each optional channel that config enables and, when a
 * class name is set in resources, creates a Google purchase plugin by reflection. Each pay, order
 * check or product query asks EfunPayFactory for an IEfunPay matching the entity's pay type,
 * stores it in mEfunPay and delegates to it. Lifecycle calls go only to the most recently created
 * implementation, so none are forwarded before the first request. setRoleInfo hands role data to
 * EfunGooglePay.
 */
package com.talnora.interfaces.feature.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.alipay.entrance.EfunAlipay;
import com.talnora.amazon.pay.impl.EAmazonPayImpl;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.googlepay.EfunGooglePay;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.extra.IGoolgePruch;
import com.talnora.pay.bluepay.EfunBluePayEntrance;
import com.talnora.pay.upay.impl.EfunUPayImpl;
import com.talnora.sdk.entrance.entity.EfunBaseEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdk.entrance.util.EfunSDKUtil;

public class EfunPay extends EfunBaseDelegate implements IEfunPay {
    // 组装支付类
    private IEfunPay mEfunPay;
    // 谷歌支付接口
    private IGoolgePruch googlePruch = null;

    // 初始化谷歌支付接口类
    private void initGooglePurchase(Activity act) {
        String googlePruchClassName = EfunResourceUtil.findStringByName(act, "efungooglepruch_clsname");
        // An empty or missing class name skips plugin setup entirely.
        if (!TextUtils.isEmpty(googlePruchClassName)) {
            try {
                Class<?> clazz = Class.forName(googlePruchClassName);
                if (clazz != null) {
                    // Needs a no-argument constructor. A class that is not an IGoolgePruch fails
                    // the cast inside the try, so googlePruch stays null.
                    googlePruch = (IGoolgePruch) clazz.newInstance();
                    if (googlePruch != null) {
                        // The command callback is empty, so command results from the plugin are
                        // ignored here; the last argument is an empty string.
                        googlePruch.initGooglePurchPlugBean(new EfunCommandCallBack() {
                            @Override
                            public void cmdCallBack(EfunCommand command) {
                            }
                        }, act, EfunResConfiguration.getGameCode(act), EfunResConfiguration.getGamePreferredUrl(act), "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 初始化支付
    @Override
    public void init(Activity act) {
        // The channel checks are independent, so several channels can be initialised in one call.
        if (EfunSDKUtil.isBluemobileImp(act)) {
            EfunBluePayEntrance.getInstance().init(act);
        }
        // 初始化亚马逊支付
        if (EfunConfigUtil.isAmazon(act)) {
            EAmazonPayImpl.getInstance().init(act);
        }
        // 初始化UPay支付
        if (EfunSDKUtil.isUPayImp(act)) {
            EfunUPayImpl.getInstatnce().init(act);
        }
        // 初始化支付宝支付
        if (EfunConfigUtil.isAliPay(act)) {
            EfunAlipay.getInstance().init(act);
        }
        // Google plugin setup runs last, whatever the channel flags are.
        initGooglePurchase(act);
    }

    // 发起支付
    @Override
    public void pay(Activity activity, EfunPayEntity entity) {
        // With an empty user id the method only logs an error: no implementation is created,
        // mEfunPay keeps its old value and the game gets no callback.
        if (EfunStringUtil.isEmpty(entity.getUserId())) {
            EfunLogUtil.logE("efun", "请先进行登录操作");
        } else {
            if (googlePruch != null) {
                // Gives the implementation the plugin created in init, when there is one.
                entity.setGoolgePruch(googlePruch);
            }
            // 通过支付工厂创建支付类
            mEfunPay = EfunPayFactory.getInstance().create(activity, entity);
            // 调用支付类
            mEfunPay.pay(activity, entity);
        }
    }

    @Override
    public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {
        // Same login guard as pay, but the Google plugin is not attached here.
        if (EfunStringUtil.isEmpty(entity.getUserId())) {
            EfunLogUtil.logE("efun", "请先进行登录操作");
        } else {
            // 通过支付工厂创建支付类
            mEfunPay = EfunPayFactory.getInstance().create(activity, entity);
            // 调用支付类
            mEfunPay.checkPayOrderPurchase(activity, entity);
        }
    }

    @Override
    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {
        // A null or finishing activity reports failure through the entity's callback and returns
        // before the factory is called; entity itself must not be null.
        if (activity == null || activity.isFinishing()) {
            EfunLogUtil.logE("EfunPay", "activity即将销毁");
            if (entity.getCallback() != null) {
                entity.getCallback().failed("activity is null or is finishing.");
            }
            return;
        }
        // 通过支付工厂创建支付类
        mEfunPay = EfunPayFactory.getInstance().create(activity, entity);
        // 调用支付类
        mEfunPay.efunPayProductsInfoWithIDs(activity, entity);
    }

    public void setRoleInfo(Activity activity, EfunBaseEntity base_entity) {
        // The game code comes from resource configuration and the other values come from the
        // entity, passed to EfunGooglePay without checks.
        String gameCode = EfunResConfiguration.getGameCode(activity);
        EfunGooglePay.setUpGooglePay(activity, base_entity.getUserId(), gameCode, base_entity.getServerCode(), base_entity.getRoleId(), base_entity.getRoleName(),
                base_entity.getRoleLevel());
    }

    @Override
    public void onDestroy(Activity activity) {
        // mEfunPay stays null until the first request, so earlier lifecycle calls are ignored.
        if (mEfunPay != null)
            mEfunPay.onDestroy(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (mEfunPay != null)
            mEfunPay.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if (mEfunPay != null)
            mEfunPay.onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        if (mEfunPay != null)
            mEfunPay.onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mEfunPay != null)
            mEfunPay.onActivityResult(activity, requestCode, resultCode, data);
    }

}
