/*
 * Sends a Kakao share through the Kakao library's EfunShare, a different class from the SDK's
 * share entry point of that name. It passes the entity's template id, caption and content after
 * sending an ad tracking event. No result reaches the entity's callback from this class.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.kr.adsutil.EfunKrAdsUtils;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.kakao.kakaolink.share.EfunShare;

public class EfunShareKakao extends EfunBaseProduct implements IEfunShare {


    @Override
    public void share(Activity activity, EfunShareEntity entity) {
        EfunKrAdsUtils.getInstance().trackEvent(activity, "kakao_share", "kakao_share", "", "", "", "", "", null);
        // The final argument is passed as null.
        EfunShare.share(activity, entity.getTemplateId(), entity.getShareCaption(), entity.getShareContent(), null);
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType shareType) {
        // Always reports Kakao as unavailable to callers that check first.
        return false;
    }
}
