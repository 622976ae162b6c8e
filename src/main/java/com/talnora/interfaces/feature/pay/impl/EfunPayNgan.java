/*
 * Maps four NGAN pay types to provider pay codes and builds an ENgOrderBean from the entity. It
 * installs a result callback on the ENgSdkImpl singleton, then starts payment. Success, failure
 * and cancel each reach the entity's pay callback when one is set, and reported order parameters
 * go to SDKDataManager. The other interface methods do nothing.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.pay.ng.bean.ENgOrderBean;
import com.talnora.pay.ng.impl.ENgSdkImpl;
import com.talnora.pay.third.callback.EfunPayParamCallback;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdkdata.entrance.SDKDataManager;

public class EfunPayNgan extends EfunBaseProduct implements IEfunPay {
  @Override
  public void pay(final Activity activity, final EfunPayEntity entity) {
    final EfunPayType payType = entity.getPayType();
    String payCode;
    switch (payType) {
    case PAY_NGAN_BANK:
      payCode = "BankAndWallet";
      break;
    case PAY_NGAN_CARD_MOBIFONE:
      payCode = "VMS";
      break;
    case PAY_NGAN_CARD_VINAPHONE:
      payCode = "VNP";
      break;
    case PAY_NGAN_CARD_VIETTEL:
      payCode = "VIETTEL";
      break;
    default:
      // Any other type gets an empty code, so pay returns without starting payment or invoking a
      // callback.
      payCode = "";
      break;
    }
    if (!TextUtils.isEmpty(payCode)) {
      ENgOrderBean orderInfo = new ENgOrderBean(entity.getUserId(), EfunResConfiguration.getGameCode(activity),
          entity.getServerCode(), entity.getRoleLevel(), entity.getRoleId(),
          entity.getPayMoney(), entity.getPayStone(), payCode, entity.getRemark());
      // The callback is installed before startEfunPay so that this request's results reach this
      // entity.
      ENgSdkImpl.getInstance().setEfunPayParamCallback(new EfunPayParamCallback() {
        @Override
        public void payParamCallback(String code, String msg, String platform) {
          EfunLogUtil.logD("code:" + code + "\n msg:" + msg + "\n platform:" + platform);
          // Code, message and platform are logged, then submitted with the entity.
          SDKDataManager.getInstance().submitThirdPay(activity,entity,code,msg,platform);
        }

        @Override
        public void onfinishSuccessPay(String s) {
          if (null != entity.getEfunPayCallBack()) {
            entity.getEfunPayCallBack().onPaySuccess(null);
          }
        }

        @Override
        public void onfinishfailPay() {
          if (null != entity.getEfunPayCallBack()) {
            entity.getEfunPayCallBack().onPayFailure(null);
          }
        }

        @Override
        public void onCancel() {
          // A cancel is reported as a failure, so callers cannot tell it from a declined payment.
          if (null != entity.getEfunPayCallBack()) {
            entity.getEfunPayCallBack().onPayFailure(null);
          }
        }
      });
      ENgSdkImpl.getInstance().startEfunPay(activity, orderInfo);
    }
  }

  @Override
  public void checkPayOrderPurchase(Activity activity,
      EfunCheckPayOrdersEntity mEfunCheckPayOrdersEntity) {

  }

  @Override
  public void efunPayProductsInfoWithIDs(Activity activity,
      EfunQueryProductDetailEntity mEfunQueryProductDetailEntity) {

  }

  /**
   * Results returning to the activity are ignored for this provider.
   */
  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

  }
}
