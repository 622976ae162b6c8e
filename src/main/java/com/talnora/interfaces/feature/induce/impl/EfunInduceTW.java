/*
 * Shows the induce-purchase page for the "HT" market through EfunGiftsTWEntrence and hands a
 * chosen product to Google billing. Three callbacks go to the page: network errors, page closing,
 * and the chosen product code. A chosen product registers an EfunWalletService listener and starts
 * BillingActivity with an EfunPayEntity built from the entity; outcomes reach the caller's
 * EfunInduceCallback.
 */
package com.talnora.interfaces.feature.induce.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.gifts.pay.callback.EfunGiftActivityFinishCallback;
import com.talnora.gifts.pay.callback.EfunGiftPaymentCallback;
import com.talnora.gifts.pay.callback.EfunNetworkCallback;
import com.talnora.gifts.pay.entrance.EfunGiftsEntrence;
import com.talnora.gifts.pay.entrance.EfunGiftsTWEntrence;
import com.talnora.googlepay.bean.EfunBaseWalletBean;
import com.talnora.googlepay.callback.EfunWalletListener;
import com.talnora.googlepay.callback.EfunWalletService;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.induce.IEfunInduce;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.sdk.callback.EfunInduceCallback;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunInduceEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

/**诱导储值
 */

public class EfunInduceTW extends EfunBaseProduct implements IEfunInduce {
	private static final String SDK_TAG = EfunInduceTW.class.getSimpleName();

	@Override
	public void efunShowIapInduceView(final Activity act, EfunInduceEntity entity) {
		// Clears earlier gift state before anything else, so it runs even when the scene check
		// below returns early.
		EfunGiftsEntrence.getEntrence().efunPayGiftsClear(act);
		final EfunInduceCallback callback = entity.getInduceCallback();
		String channelCode = entity.getInduceScene();
		// The induce scene is required: it is passed to setPayGifts and later as the payType
		// extra, so an empty one reports onError and stops.
		if(TextUtils.isEmpty(channelCode)) {
			EfunLogUtil.logE(SDK_TAG, "誘導儲值場景[InduceScene]為空");
			if(callback != null)
				callback.onError("誘導儲值場景[InduceScene]為空");
			return;
		}
		
		EfunGiftActivityFinishCallback finishCallback = new EfunGiftActivityFinishCallback() {
			@Override
			public void onFinish() {
				EfunLogUtil.logD(SDK_TAG, "退出诱导页面");
				if(callback != null)
					callback.onPageClosed();
			}
		};
		
		// 請求網絡
		EfunNetworkCallback efunNetworkCallback = new EfunNetworkCallback() {
			@Override
			public void requestError(String paramString) {
				EfunLogUtil.logD(SDK_TAG, "诱导EfunNetworkCallback requestError:  "+paramString);
				if(callback != null)
					callback.onError("網絡請求失敗");
			}
			
			@Override
			public void beforeRequestInUIThread() {
				EfunLogUtil.logD(SDK_TAG, "诱导EfunNetworkCallback beforeRequestInUIThread");
			}
			
			@Override
			public void afterRequestInUIThread() {
				EfunLogUtil.logD(SDK_TAG, "诱导EfunNetworkCallback afterRequestInUIThread");
			}
		};
		
		EfunGiftPaymentCallback efunGiftPaymentCallback = new EfunGiftPaymentCallback() {
			@Override
			public void onSuccess(final String productCode) {
				EfunLogUtil.logD(SDK_TAG, "诱导EfunGiftPaymentCallback : "+productCode);
				// An empty product code only shows a toast; no wallet listener is added and no
				// billing starts.
				if(TextUtils.isEmpty(productCode)) {
					EfunLogUtil.logE(SDK_TAG, "诱导储值获取商品id失败");
					EfunToast.showS(act, "獲取商品信息時發生錯誤，請關閉當前頁面");
				}
				else {
					// 啟動google支付流程
					EfunWalletService.getInstance().addWalletListeners(new EfunWalletListener() {
						@Override
						public void efunWallet(EfunBaseWalletBean bean) {
							if(bean.isPurchaseSuccess()) {
								if(callback != null)
									callback.onPaySuccess();
							}
							else {//支付失败，不关闭页面
								EfunLogUtil.logI(SDK_TAG, "诱导储值购买商品失败");
							}
						}

					});
					
					Intent intent = new Intent();
					Bundle data = new Bundle();
					intent.setClass(act, BillingActivity.class);
					// Pay type is PAY_GOOGLE with the chosen product code; two fields are empty
					// strings and the last is null.
					EfunPayEntity efunPayEntity = new EfunPayEntity(EfunPayType.PAY_GOOGLE, entity.getUserId(), entity.getServerCode(),
							entity.getRoleId(), entity.getRoleName(), entity.getRoleLevel(),
							entity.getRemark(), productCode, "", "",
							null);
					intent.putExtra("efunPayEntity", efunPayEntity);
					intent.putExtra("activityCode", "InducePay");
					intent.putExtra("payType", entity.getInduceScene());
					act.startActivity(intent);
				}
			}
		};
		
		// Requests and shows the gift page for this user, role level and scene; the literal 1 is
		// passed as-is, and results flow back only through the three callbacks above.
		EfunGiftsTWEntrence.getEntrence().setPayGifts(act, entity.getUserId(), 1, entity.getRoleLevel(), 
				entity.getInduceScene(), efunGiftPaymentCallback, efunNetworkCallback, finishCallback);
	}

}
