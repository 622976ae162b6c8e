/*
 * Builds a Kakao template share entity. Every constructor field, the callback included, starts
 * null; the template id, title and message are set afterwards, with the title stored as the
 * caption and the message as the content.
 */
package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunKakaoShare {
	
	/**
	 * 获取kakao模板分享实体
	 * @param title
	 * @param message
	 * @param templateId
	 * @return
	 */
	public static EfunShareEntity getKakaoShareEntity(String title, String message, String templateId) {
		EfunShareEntity efunShareEntity = new EfunShareEntity(EfunShareType.EFUN_SHARE_KAKAO, 
				null, null, null, null, null, null, false, 
				null, null, null, null);
		efunShareEntity.setTemplateId(templateId);
		efunShareEntity.setShareCaption(title);
		efunShareEntity.setShareContent(message);
		return efunShareEntity;
	}
	
}
