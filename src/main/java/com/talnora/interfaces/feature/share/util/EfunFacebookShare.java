/*
 * Builds Facebook share entities in two forms. One carries screenshot bitmaps with the
 * local-picture flag set; the other carries a link, picture URL, caption and description with the
 * flag cleared.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunFacebookShare {
	
	/**
	 * 获取Facebook本地图片分享实体
	 * @param bitmaps 截图
	 * @param efunShareCallback
	 * @return
	 */
	public static EfunShareEntity getFBLocalPicShareEntity(Bitmap[] bitmaps, EfunShareCallback efunShareCallback){
		// Every text field is null, so this entity holds only the bitmap array and the callback.
		return new EfunShareEntity(EfunShareType.EFUN_SHARE_FACEBOOK, null, null, null, null, null, null, true, 
				null, null, bitmaps, efunShareCallback);
	}
	
	/**
	 * 获取Facebook在线分享实体
	 * @param shareLinkUrl
	 * @param sharePictureUrl
	 * @param shareCaption
	 * @param shareDescription
	 * @param efunShareCallback
	 * @return
	 */
	public static EfunShareEntity getFBOnlineShareEntity(String shareLinkUrl, String sharePictureUrl,
			String shareCaption, String shareDescription, EfunShareCallback efunShareCallback){
		// The description goes in the third constructor slot and the caption in the seventh, the
		// same slots the WeChat webpage builder uses for those fields.
		return new EfunShareEntity(EfunShareType.EFUN_SHARE_FACEBOOK, shareLinkUrl, shareDescription, null, null, 
				sharePictureUrl, shareCaption, false, null, null, null, efunShareCallback);
	}
	
}
