/*
 * Builds VK share entities in two forms, both carrying a link, a description and content. One
 * wraps a single bitmap in an array and sets the local-picture flag; the other passes a network
 * picture URL with the flag cleared.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunVKShare {
	
	/**
	 * 获取VK本地图片分享实体
	 * @param bitmap
	 * @param shareContent
	 * @param shareDescription
	 * @param shareLinkUrl
	 * @param efunShareCallback
	 * @return
	 */
	public static EfunShareEntity getVKLocalPicShareEntity(Bitmap bitmap, String shareContent, 
			String shareDescription, String shareLinkUrl, EfunShareCallback efunShareCallback) {
		// The entity takes an array, so the single bitmap becomes a one-element array. A null
		// bitmap still gives an array of length one holding null.
		Bitmap[] bitmaps = new Bitmap[1];
		bitmaps[0] = bitmap;
		return new EfunShareEntity(EfunShareType.EFUN_SHARE_VK, shareLinkUrl, shareDescription, shareContent, 
				null, null, null, true, null, null, bitmaps, efunShareCallback);
	}
	
	/**
	 * 获取VK网络图片分享实体
	 * @param sharePictureUrl
	 * @param shareContent
	 * @param shareDescription
	 * @param shareLinkUrl
	 * @param efunShareCallback
	 * @return
	 */
	public static EfunShareEntity getVKOnlinePicShareEntity(String sharePictureUrl, String shareContent, 
			String shareDescription, String shareLinkUrl, EfunShareCallback efunShareCallback) {
		return new EfunShareEntity(EfunShareType.EFUN_SHARE_VK, shareLinkUrl, shareDescription, shareContent, 
				null, sharePictureUrl, null, false, null, null, null, efunShareCallback);
	}
	
}
