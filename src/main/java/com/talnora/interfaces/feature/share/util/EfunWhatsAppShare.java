/*
 * Builds a WhatsApp share entity from a link, a description and a local picture path, with the
 * bitmap flag false. EfunShareWhatsApp later sends the description with the link appended as text,
 * and sends the picture path as an image stream.
 */
package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunWhatsAppShare {
	/**
	 * 获取WhatsApp分享实体
	 * @param shareLinkUrl
	 * @param shareDescription
	 * @param shareLocalPic
	 * @param efunShareCallback
	 * @return
	 */
	public static EfunShareEntity getWhatsAppShareEntity(String shareLinkUrl, String shareDescription, 
			String shareLocalPic, EfunShareCallback efunShareCallback){
		return new EfunShareEntity(EfunShareType.EFUN_SHARE_WHATSAPP, shareLinkUrl, shareDescription, null, null, 
				null, null, false, shareLocalPic, null, null, efunShareCallback);
	}
}
