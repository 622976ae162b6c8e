/*
 * Starts a Korean T store payment. pay first clears the wallet listeners of the EfunReportService
 * singleton and registers one of its own. That listener tracks the paid amount through
 * adjustPurchaseTrack and reports success with the order id, or reports failure on an error. When
 * isShowPayDialog is true, a gifts dialog appears first: confirming it opens the pay activity and
 * cancelling it reports failure. Otherwise the pay activity opens directly. startPayActivity reads
 * a cached price for the product and passes the order fields to the activity as extras.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunReportListener;
import com.talnora.core.tools.EfunReportService;
import com.talnora.gifts.pay.callback.EfunPayDialogCallback;
import com.talnora.gifts.pay.entrance.EfunGiftsEntrence;
import com.talnora.gifts.pay.util.EfunThreadUtils;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.EfunPayUtil;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.sdk.google.EfunTstorePayKRActivity;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

public class EfunPayTstore extends EfunBaseProduct implements IEfunPay {

    @Override
    public void pay(final Activity activity, final EfunPayEntity entity) {
        // Clearing first leaves only this payment's listener registered, so a wallet result cannot
        // also reach the listener of an earlier payment.
        EfunReportService.getInstance().getWalletListeners().clear();
        EfunReportService.getInstance().addWalletListeners(new EfunReportListener() {
            @Override
            public void efunWallet(String efunOrderId, String payAmount,
                                   String productId, String productType, String currency, String purchaseTime, String purchaseToken, String walletNickName) {

                // The amount is truncated to an int, so "12.9" gives 12. An unparsable amount
                // leaves 0, and "0" is still tracked and success is still reported.
                int earnAmount = 0;
                try {
                    earnAmount = (int) Double.parseDouble(payAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A tracking failure is caught so that it cannot stop the success callback below.
                try {
                    EfunPayUtil.adjustPurchaseTrack(activity, String.valueOf(earnAmount));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle bundle = new Bundle();
                bundle.putString("efunOrderId", efunOrderId);
                if (entity.getEfunPayCallBack() != null) {
                    entity.getEfunPayCallBack().onPaySuccess(bundle);
                }
            }

            @Override
            public void efunError() {
                if (entity.getEfunPayCallBack() != null) {
                    entity.getEfunPayCallBack().onPayFailure(null);
                }
            }
        });

        if (EfunPayUtil.isShowPayDialog(activity)) {
            // -100 marks a level that is empty or not a number. For example "30" gives 30, while
            // "" or "abc" stays at -100.
            int lev = -100;
            if (entity.getRoleLevel() == null || "".equals(entity.getRoleLevel())) {
                Log.e("efun", "储值接口传入角色等级为空");
            } else {
                try {
                    lev = Integer.parseInt(entity.getRoleLevel());
                } catch (Exception e) {
                    Log.e("efun", "储值接口传入错误角色等级数据:" + e.getMessage());
                } catch (Error e) {
                    Log.e("efun", "储值接口传入错误角色等级数据:" + e.getMessage());
                }
            }

            // -1 is the default color; when isViolation is true, the dialog gets Color.BLACK
            // instead.
            int color = -1;
            if (EfunConfigUtil.isViolation(activity)) {
                color = Color.BLACK;
            }
            EfunGiftsEntrence.getEntrence().efunStarPayDialog(activity, entity.getProductId(), lev, -1, new EfunPayDialogCallback() {

                @Override
                public void onSuccess() {
                    // The pay activity opens only after the dialog is confirmed; a cancel never
                    // reaches it.
                    startPayActivity(activity, entity);
                }

                @Override
                public void onCancle() {
                    if (entity.getEfunPayCallBack() != null) {
                        entity.getEfunPayCallBack().onPayFailure(null);
                    }
                }
            }, color);
        } else {
            startPayActivity(activity, entity);
        }
    }

    @Override
    public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

    }

    @Override
    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {

    }

    private void startPayActivity(Activity activity, EfunPayEntity entity) {
        Class clz;
        if (entity.getClz() == null) {
            clz = EfunTstorePayKRActivity.class;
            EfunLogUtil.logI("efun", "当前储值接口为Tstore储值，Class为：" + clz);
        } else {
            clz = entity.getClz();
            EfunLogUtil.logI("efun", "当前储值接口为Tstore储值，Class为：" + clz);
        }

        // The cached value is used only when it contains a comma, and only its first field is
        // read. For example "3300.0,x" gives a money of 3300, while a missing value, a value with
        // no comma or an unparsable first field leaves 0.
        String value = EfunThreadUtils.getValue(activity, "kr_paydialog_" + entity.getProductId());
        int tempMoney = 0;
        if (value != null && value.contains(",")) {
            String[] strs = value.split(",");
            try {
                tempMoney = (int) Double.parseDouble(strs[0]);
            } catch (Exception e) {
            }
        }

        Intent intent = new Intent(activity, clz);
        // SINGLE_TOP reuses the pay activity if it is already on top; it then gets the new extras
        // through onNewIntent instead of being created again.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle b = new Bundle();
        b.putString("userId", entity.getUserId());
        // The role id is sent twice, under "creditId" and under "roleId".
        b.putString("creditId", entity.getRoleId());
        b.putString("serverCode", entity.getServerCode());
        b.putString("remark", entity.getRemark());
        b.putString("roleId", entity.getRoleId());
        b.putString("level", entity.getRoleLevel());
        b.putString("skuPayId", entity.getProductId());
        b.putString("money", String.valueOf(tempMoney));

        intent.putExtras(b);
        activity.startActivity(intent);
    }
}
