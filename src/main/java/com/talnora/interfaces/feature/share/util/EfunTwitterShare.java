/*
 * Builds a Twitter share entity from a link, a local picture path and a description. Note the
 * parameter order: the path comes before the description. Unlike the other path-based builders it
 * sets the local-picture flag to true, and it passes no bitmap array.
 */
package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunTwitterShare {
	
	/**
	 * 获取Twitter分享实体
	 * @param shareLinkUrl
	 * @param shareLocalPictureUrl
	 * @param shareDescription
	 * @param efunShareCallback
	 * @return
	 */
	public static EfunShareEntity getTwitterShareEntity(String shareLinkUrl, String shareLocalPictureUrl, 
			String shareDescription, EfunShareCallback efunShareCallback) {
		return new EfunShareEntity(EfunShareType.EFUN_SHARE_TWITTER, shareLinkUrl, shareDescription, null,
				null, null, null, true, shareLocalPictureUrl, null, null, efunShareCallback);
	}
	
}
