/*
 * Shares through Facebook via EfunFacebookProxy, either as local bitmaps or as a post built from
 * caption, description, link and picture URL. The outcome goes to the entity's EfunShareCallback:
 * success calls onShareSuccess, while both error and cancel call onShareFail, always with null. A
 * new proxy is made on each share and kept, so onActivityResult and onDestroy can forward to it.
 * When the SDK language is Korean, an ad tracking event is sent first.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.kr.adsutil.EfunKrAdsUtils;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.facebook.efun.EfunFacebookProxy;

public class EfunShareFacebook extends EfunBaseProduct implements IEfunShare {

    /**
     * Null until the first share, which is why both lifecycle forwards check it.
     */
    private EfunFacebookProxy efunFacebookProxy;

    @Override
    public void share(final Activity activity, final EfunShareEntity entity) {
        // The event fires only when the language string equals "ko_KR" exactly.
        if ("ko_KR".equals(EfunResConfiguration.getSDKLanguage(activity))) {
            EfunKrAdsUtils.getInstance().trackEvent(activity, "fb_share", "fb_share", "", "", "", "", "", null);
        }

        // Replaces any earlier proxy, so results for an earlier share can no longer reach that
        // one.
        efunFacebookProxy = new EfunFacebookProxy(activity);
        // 本地分享
        if (entity.isLocalPicture()) {
            // The bitmaps from getLocalPictureBitmaps are handed to the proxy as they are.
            efunFacebookProxy.shareLocalPhotos(activity, new EfunFacebookProxy.EfunFbShareCallBack() {
                @Override
                public void onSuccess() {
                    // The callback is used without a null check, so the entity must carry one.
                    entity.getEfunShareCallback().onShareSuccess(null);
                }

                @Override
                public void onError(String msg) {
                    entity.getEfunShareCallback().onShareFail(null);
                }

                @Override
                public void onCancel() {
                    // A cancel is reported the same way as an error.
                    entity.getEfunShareCallback().onShareFail(null);
                }
            }, entity.getLocalPictureBitmaps());
        } else { // 普通分享
            // The four entity fields are passed in this order: caption, description, link, picture
            // URL.
            efunFacebookProxy.fbShare(activity, new EfunFacebookProxy.EfunFbShareCallBack() {
                @Override
                public void onSuccess() {
                    entity.getEfunShareCallback().onShareSuccess(null);
                }

                @Override
                public void onError(String msg) {
                    entity.getEfunShareCallback().onShareFail(null);
                }

                @Override
                public void onCancel() {
                    entity.getEfunShareCallback().onShareFail(null);
                }
            }, entity.getShareCaption(), entity.getShareDescription(), entity.getShareLinkUrl(), entity.getSharePictureUrl());

        }
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType shareType) {
        // Always reports Facebook as usable; nothing is checked.
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (efunFacebookProxy != null) {
            efunFacebookProxy.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // Skipped when share never ran.
        if (efunFacebookProxy != null) {
            efunFacebookProxy.onDestroy(activity);
        }
    }

}
