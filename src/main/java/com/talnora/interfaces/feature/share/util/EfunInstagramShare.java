/*
 * Builds an Instagram share entity whose only content is a local picture path in the ninth
 * constructor slot, plus the callback. The local-picture flag stays false, as in the other
 * path-based builders here.
 */
package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunInstagramShare {

	/**
	 * 获取Instagram分享实体
	 * @param shareLocalPic
	 * @param efunShareCallback
	 * @return
	 */
	public static EfunShareEntity getInstagramShareEntity(String shareLocalPic, EfunShareCallback efunShareCallback){
		return new EfunShareEntity(EfunShareType.EFUN_SHARE_INSTAGRAM, null, null, null, null, null, null, false, 
				shareLocalPic, null, null, efunShareCallback);
	}
	
}
