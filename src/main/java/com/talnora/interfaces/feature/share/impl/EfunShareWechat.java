/*
 * Sends a share request to WeChat through the EfunWxShareApi singleton. It picks a webpage, image
 * or text share from the fields of the EfunShareEntity, and converts the entity's WxShareType to
 * the API's type with EfunWechatShare.getEfunWxShareType. Success or failure reported by the API
 * is passed on to the entity's own callback when one is set.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.interfaces.feature.share.util.EfunWechatShare;
import com.talnora.mmsdk.share.EfunWxShareApi;
import com.talnora.mmsdk.share.callback.EfunWechatListener;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunShareWechat extends EfunBaseProduct implements IEfunShare {
	public void share(final Activity activity, final EfunShareEntity entity) {
		// Wraps the entity's callback. The callback is checked for null again when the result
		// arrives, so an entity without one simply drops the result, and both outcomes pass null
		// data.
		EfunWechatListener callback = new EfunWechatListener() {
			
			@Override
			public void shareOnSuccess() {
				if(entity.getEfunShareCallback()!=null){
					entity.getEfunShareCallback().onShareSuccess(null);
				}
				
			}
			
			@Override
			public void shareOnFailure() {
				if(entity.getEfunShareCallback()!=null){
					entity.getEfunShareCallback().onShareFail(null);
				}
				
			}
		};
		// A link share needs both a non-empty URL and the local-picture flag, because the first
		// bitmap is sent as the page image. A URL without that flag falls through to the text
		// branch.
		if(!TextUtils.isEmpty(entity.getShareLinkUrl()) && entity.isLocalPicture()){
			EfunLogUtil.logI("微信在线链接分享");
			EfunWxShareApi.getInstance().efunWxShareWebpage(activity,
					entity.getShareLinkUrl(), entity.getShareCaption(),  entity.getShareDescription(), 
					entity.getLocalPictureBitmaps()[0], null, EfunWechatShare.getEfunWxShareType(entity.getWechatShareType()), callback);
		}else if(entity.isLocalPicture()){
			EfunLogUtil.logI("微信图片分享");
			EfunWxShareApi.getInstance().efunWxShareImage(activity, 
					entity.getLocalPictureBitmaps()[0], null, EfunWechatShare.getEfunWxShareType(entity.getWechatShareType()), callback);
		}else{
			EfunLogUtil.logI("微信文字分享");
			EfunWxShareApi.getInstance().efunWxShareText(activity,
					entity.getShareContent(),  entity.getShareDescription(), EfunWechatShare.getEfunWxShareType(entity.getWechatShareType()), callback);
		}
	}

	public boolean shouldShareWithType(Activity activity, EfunShareType efunShareType) {
		return false;
	}
}
