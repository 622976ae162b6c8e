/*
 * Builds a Line share entity from a link, a description and a local picture path. The path goes in
 * the ninth constructor slot, the same one every path-based builder here uses, and the bitmap flag
 * is left false.
 */
package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunLineShare {
	
	/**
	 * 获取Line分享实体
	 * @param shareLinkUrl
	 * @param shareDescription
	 * @param shareLocalPictureUrl
	 * @param efunShareCallback
	 * @return
	 */
	public static EfunShareEntity getLineShareEntity(String shareLinkUrl, String shareDescription, 
			String shareLocalPictureUrl, EfunShareCallback efunShareCallback){
		return new EfunShareEntity(EfunShareType.EFUN_SHARE_LINE, shareLinkUrl, shareDescription, null, 
				null, null, null, false, shareLocalPictureUrl, null, null, efunShareCallback);
	}
	
}
