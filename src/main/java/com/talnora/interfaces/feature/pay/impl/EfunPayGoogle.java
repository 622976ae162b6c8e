/*
 * Sends a purchase to a Google billing flow and reports the outcome through the entity's pay
 * callback. pay chooses the flow: an attached plug-in purchaser comes first, then the KR, HT and
 * JP market branches, and otherwise a fallback that sets the channel pay source. Most routes end
 * in startPayActivity. It logs checkout events, adds a wallet listener to the shared
 * EfunWalletService and only then starts the billing screen, with the entity as an extra. The
 * other two interface methods wrap EfunGooglePay queries: order checks become toasts, and product
 * details are passed to the caller's callback.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.gifts.pay.callback.EfunPayDialogCallback;
import com.talnora.gifts.pay.entrance.EfunGiftsEntrence;
import com.talnora.googlepay.EfunGooglePay;
import com.talnora.googlepay.bean.EfunBaseWalletBean;
import com.talnora.googlepay.bean.EfunWalletBean;
import com.talnora.googlepay.callback.CheckPayCallback;
import com.talnora.googlepay.callback.EfunWalletListener;
import com.talnora.googlepay.callback.EfunWalletService;
import com.talnora.googlepay.callback.QueryGoogleSkuDetailsCallback;
import com.talnora.googlepay.plug.callback.GooglePurchPlugCallBack;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.EfunPayUtil;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.extra.IGoolgePruch;
import com.talnora.os.jp.callback.EfunPurchaseLimitCallback;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.os.sdk.google.EfunWebGoogleActivity;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.util.SkuDetails;

import java.util.Map;

public class EfunPayGoogle extends EfunBaseProduct implements IEfunPay {

	@Override
	public void pay(Activity activity, EfunPayEntity mEfunPayEntity) {
		// A non-null plug-in purchaser takes priority, so no market code is read when one is
		// supplied.
		if (mEfunPayEntity.getGoolgePruch()!=null) {
			payGooglePruch(activity,mEfunPayEntity);
		}else if (EfunConfigUtil.getMarketCodeConfig(activity).equals("KR")){
			googlePayKR(activity, mEfunPayEntity);
		}else if (EfunConfigUtil.getMarketCodeConfig(activity).equals("HT")){
			googlePayTW(activity, mEfunPayEntity);
		}else if ("JP".equals(EfunConfigUtil.getMarketCodeConfig(activity))){
			googlePayJP(activity, mEfunPayEntity);
		}else{
			// The pay source is stored on the entity so that it reaches the billing screen inside
			// the entity extra added in startPayActivity.
			String payfrom = EfunConfigUtil.getChannelPayFrom(activity);
			mEfunPayEntity.setPayFrom(payfrom);
			startPayActivity(activity, mEfunPayEntity);
		}
	}

	@Override
	public void checkPayOrderPurchase(final Activity activity,
			final EfunCheckPayOrdersEntity mEfunCheckPayOrdersEntity){
			// An empty game code throws a RuntimeException before any query is sent, so the game
			// code must be configured before this is called.
			String gameCode = EfunResConfiguration.getGameCode(activity);
			if (EfunStringUtil.isEmpty(gameCode)){
				throw new RuntimeException("请先配置好gamecode");
			}
			EfunGooglePay.checkGooglePayOrders(
					activity,
					mEfunCheckPayOrdersEntity.getUserId(),
					gameCode,
					mEfunCheckPayOrdersEntity.getServerCode(),
					mEfunCheckPayOrdersEntity.getRoleId(),
					mEfunCheckPayOrdersEntity.getRoleName(),
					mEfunCheckPayOrdersEntity.getRoleLevel(),
					new CheckPayCallback(){
						@Override
						public void checkResult(CheckPayResult result) {
							String msg = null;
							// Each known result logs a fixed debug message, then replaces msg with
							// a string resource looked up by name. A result not listed leaves msg
							// null.
							switch (result) {
								case no_orders:
									msg = "储值查询--没有未消费订单！";
									EfunLogUtil.logD("efunGooglePay", msg);
									msg = EfunResourceUtil.findStringByName(activity, "efun_check_pay_orders_no_orders");
									break;
								case query_failed:
									msg = "储值查询--查询失败！";
									EfunLogUtil.logD("efunGooglePay", msg);
									msg = EfunResourceUtil.findStringByName(activity, "efun_check_pay_orders_query_failed");
									break;
								case consume_failed:
									msg = "储值查询--消费失败！";
									EfunLogUtil.logD("efunGooglePay", msg);
									msg = EfunResourceUtil.findStringByName(activity, "efun_check_pay_orders_consume_failed");
									break;
								case consumed:
									msg = "储值查询--消费成功！";
									EfunLogUtil.logD("efunGooglePay", msg);
									msg = EfunResourceUtil.findStringByName(activity, "efun_check_pay_orders_consumed");
									break;
							}
							// No toast is shown on an activity that is finishing.
							if (activity.isFinishing()){
								return;
							}
							// A null, empty or whitespace-only message shows nothing.
							if (msg==null||msg.trim().length()<=0) {
								return;
							}
							EfunToast.showL(activity, msg);
						}});
	}

	@Override
	public void efunPayProductsInfoWithIDs(Activity activity,
			final EfunQueryProductDetailEntity mEfunQueryProductDetailEntity) {
		// The product ids go straight to EfunGooglePay. Either the sku map or the failure code is
		// passed unchanged to the entity's callback, which must be non-null when either fires.
		EfunGooglePay.getGoogleSkuDetails(
				activity,
				mEfunQueryProductDetailEntity.getProductIds(),
				new QueryGoogleSkuDetailsCallback(){
					@Override
					public void success(Map<String, SkuDetails> skuDetails) {
						EfunLogUtil.logD("查询google储值商品详情成功.");
						mEfunQueryProductDetailEntity.getCallback().success(skuDetails);
					}

					@Override
					public void failed(String msgCode) {
						EfunLogUtil.logD("查询google储值商品详情失败!");
						mEfunQueryProductDetailEntity.getCallback().failed(msgCode);
					}
				});
	}

	public void payGooglePruch(final Activity activity, final EfunPayEntity entity) {
		// The cast requires getGoolgePruch to return an IGoolgePruch. The purchaser may download
		// and install a plug-in before buying.
		final IGoolgePruch googlePruch = (IGoolgePruch) entity.getGoolgePruch();
		googlePruch.checkPlugAndPurch(activity, "", EfunResConfiguration.getGameCode(activity), entity.getProductId(),
				entity.getUserId(),
				entity.getRoleId(),
				entity.getServerCode(),
				entity.getRoleLevel(),
				entity.getRoleName(),
				entity.getRemark(),
				new GooglePurchPlugCallBack() {
					@Override
					public void downloading() {
						Toast.makeText(activity, "Optimizing the payment. Please wait for a moment.", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void finishedPurch(String efunOrderId, int CODE) {
						EfunLogUtil.logI("efun", "储值完毕 efunOrderId: "+efunOrderId + " purchaseState:"+CODE);
						// Only code 100000 counts as success, and every other code is a failure.
						// Both are reported with a null bundle, so the order id is only logged.
						if (CODE==100000){
							entity.getEfunPayCallBack().onPaySuccess(null);
						}else{
							entity.getEfunPayCallBack().onPayFailure(null);
						}
					}

					@Override
					public void installing() {

					}


					@Override
					public void nativePurch() {
						EfunLogUtil.logI("efun", "使用游戏包内储值");
						// When the plug-in reports a native purchase, control falls back to the
						// in-package billing screen through the normal launch path.
						startPayActivity(activity, entity);
					}
				}
				
		);
	}

	/**
	 * 韩国的储值
	 * @param activity
	 * @param entity
	 */
	private void googlePayKR(final Activity activity, final EfunPayEntity entity) {
		if (EfunPayUtil.isShowPayDialog(activity)){
			// -100 is sent when the level is null, empty or not an integer. For example, "12"
			// gives 12, while "abc" logs the parse error and keeps -100.
			int roleLevle = -100;
			if (null != entity.getRoleLevel() && !"".equals(entity.getRoleLevel())) {
				try {
					roleLevle = Integer.parseInt(entity.getRoleLevel());
				} catch (Exception e) {
					Log.e("efun", "储值接口传入错误角色等级数据:" + e.getMessage());
				} catch (Error e) {
					Log.e("efun", "储值接口传入错误角色等级数据:" + e.getMessage());
				}
			}else{
				Log.e("efun", "储值接口传入角色等级为空");
			}
			// Clearing the shared listener list drops listeners left by earlier purchases, so they
			// cannot fire for this one.
			EfunWalletService.getInstance().getWalletListeners().clear();
			int statusColor = -1;
			// statusColor is black when isViolation is true and white otherwise; it is passed as
			// the dialog's last argument.
			if (EfunConfigUtil.isViolation(activity)) {
				statusColor = Color.BLACK;
			} else {
				statusColor = Color.WHITE;
			}
			
			EfunGiftsEntrence.getEntrence().efunStarPayDialog(activity, entity.getProductId(), roleLevle,
					Color.WHITE, new EfunPayDialogCallback() {
						@Override
						public void onSuccess() {
							startPayActivity(activity, entity);
						}

						@Override
						public void onCancle() {
							// Cancelling the dialog is reported as a failure with a null bundle,
							// and only when a callback is set.
							if (null != entity.getEfunPayCallBack()) {
								entity.getEfunPayCallBack().onPayFailure(null);
							}
						}
					}, statusColor);
		}else{
			startPayActivity(activity, entity);
		}
	}

	/**
	 * 台服的储值
	 * @param activity
	 * @param entity
	 */
	private void googlePayTW(final Activity activity, final EfunPayEntity entity) {
		EfunPayType type = entity.getPayType();
		Intent mIntent = new Intent();
		// PAY_GOOGLE opens BillingActivity. The web and third-platform types both open
		// EfunWebGoogleActivity, with levelType "0" or "1" respectively.
		switch (type) {
			case PAY_GOOGLE:
				mIntent.setClass(activity, BillingActivity.class);
				break;
			case PAY_GOOGLE_WEB:
				mIntent.putExtra("levelType", "0");
				mIntent.setClass(activity, EfunWebGoogleActivity.class);
				break;
			case PAY_THIRD_PLATFORM:
				mIntent.putExtra("levelType", "1");
				mIntent.setClass(activity, EfunWebGoogleActivity.class);
				break;
			default:
				// Any other type is logged and dropped without invoking the callback, so the
				// caller gets no result.
				EfunLogUtil.logE("没有当前储值类型： " + type);
				return ;
		}
		// Passing a prebuilt intent skips the default-class choice in startPayActivity.
		startPayActivity(activity, entity, mIntent);
	}

	/**
	 * 日本的储值
	 * @param activity
	 * @param entity
	 */
	private void googlePayJP(final Activity activity, final EfunPayEntity entity) {
		// The purchase limit is checked for the platform uid and the game code resource. startPay
		// continues to the launch, and cancelPay reports a failure.
		EfunLoginPlatform.getInstance().checkPurchaseLimit(activity, EfunLoginPlatform.plat_uid, EfunResourceUtil.findStringByName(activity, "efunGameCode"), entity.getProductId(), new EfunPurchaseLimitCallback() {

			@Override
			public void startPay() {
				startPayActivity(activity, entity);
			}

			@Override
			public void cancelPay() {
				if (null != entity.getEfunPayCallBack()) {
					entity.getEfunPayCallBack().onPayFailure(null);
				}
			}
		});
	}

	private void startPayActivity(final Activity activity, final EfunPayEntity entity){
		// A null intent makes startPayActivity pick the activity class from the entity.
		startPayActivity(activity, entity, null);
	}

	private void startPayActivity(final Activity activity, final EfunPayEntity entity, Intent mIntent){
		
		//调用 Facebook回传 相应的接口 InitiatedCheckOut
		EfunPayUtil.efunFbLogInitiatedCheckoutEvent(activity, entity.getProductId(), entity.getPayMoney());
		// Checkout events are logged on every launch, before any result is known.
		EfunPayUtil.adjustInitialedCheckoutEvent(activity);
		
		// The listener is registered before startActivity. In this class only googlePayKR clears
		// the shared list.
		EfunWalletService.getInstance().addWalletListeners(new EfunWalletListener() {

			@Override
			public void efunWallet(EfunBaseWalletBean mEfunBaseWalletBean) {
				if (mEfunBaseWalletBean.isPurchaseSuccess()) {
					//调用 Facebook回传 相应的接口 Purchase
					Bundle bundle = new Bundle();
					// A successful result always carries efunOrderId in the bundle.
					bundle.putString("efunOrderId", mEfunBaseWalletBean.getEfunOrderId());
					// Purchase tracking needs the sku id and price, so it runs only for
					// EfunWalletBean. A base bean still reports success, but without tracking.
					if (mEfunBaseWalletBean instanceof EfunWalletBean) {
						final EfunWalletBean mEfunWalletBean = (EfunWalletBean) mEfunBaseWalletBean;
						EfunPayUtil.facebookPurchaseTrack(activity, mEfunWalletBean.getSkuId(), mEfunWalletBean.getSkuPrice());
						EfunPayUtil.appsflyerPurchaseTrack(activity, mEfunWalletBean.getSkuId(), mEfunWalletBean.getSkuPrice());
						EfunPayUtil.adjustPurchaseTrack(activity, mEfunWalletBean.getSkuPrice());
						EfunPayUtil.madhousePurchaseTrack(activity, mEfunWalletBean.getSkuId(), mEfunWalletBean.getSkuPrice());
					}
					if (null != entity.getEfunPayCallBack()) {
						entity.getEfunPayCallBack().onPaySuccess(bundle);
					}

				} else {
					if (null != entity.getEfunPayCallBack()) {
						entity.getEfunPayCallBack().onPayFailure(null);
					}
				}


			}
		});
		if (mIntent==null) {
			Class<?> ygoogleClass=null;
			// A null clz defaults to BillingActivity; otherwise the entity's class is launched.
			if (entity.getClz()==null){
				//默认为Google储值
				ygoogleClass = com.talnora.os.sdk.google.BillingActivity.class;
				EfunLogUtil.logI("efun", "当前储值接口为google储值，Class为："+ygoogleClass);
			}else{
				ygoogleClass = entity.getClz();
				EfunLogUtil.logI("efun", "当前储值接口为google储值，Class为："+ygoogleClass);
			}
			mIntent = new Intent(activity, ygoogleClass);
		}
		// The whole entity travels under the key "efunPayEntity".
		mIntent.putExtra("efunPayEntity", entity);
		activity.startActivity(mIntent);

	}
}
