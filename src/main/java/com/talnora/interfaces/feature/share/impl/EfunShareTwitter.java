/*
 * Posts a tweet through EfTwitterProxy with the entity's description, link and an optional photo.
 * The proxy's success, failure and cancel callbacks map onto the entity's callback, and are
 * skipped when that callback is null. The proxy made on each share is kept so that
 * onActivityResult can forward to it.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ef.twitter.EfTwitterProxy;
import com.ef.twitter.TweetShareCallback;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

import java.io.File;

public class EfunShareTwitter extends EfunBaseProduct implements IEfunShare {

    /**
     * Null until the first share, so onActivityResult checks it.
     */
    private EfTwitterProxy mTwitterProxy;
    @Override
    public void share(final Activity activity, final EfunShareEntity entity) {

        mTwitterProxy = new EfTwitterProxy();
        // Stays null when no local picture is given, which makes the share text only.
        String photo=null;
        if(!TextUtils.isEmpty(entity.getShareLocalPictureUrl())) {
            photo = entity.getShareLocalPictureUrl();
            try {
                File imageFile = new File(entity.getShareLocalPictureUrl());
                if (imageFile.exists()) {
                    photo = Uri.fromFile(imageFile).toString();
                }
            } catch (Exception e) {
                // If building the File or Uri throws, the raw path is used instead.
                photo = entity.getShareLocalPictureUrl();
            }
        }

        // 没有本地图片时只分享文字
        Uri photoUri = photo == null ? null : Uri.parse(photo);
        mTwitterProxy.twitterShare(activity, entity.getShareDescription(), photoUri, entity.getShareLinkUrl(), new TweetShareCallback() {
            @Override
            public void onShareSuccess(long tid) {
                // The tweet id tid is not passed on; the callback always receives null.
                if(entity.getEfunShareCallback() != null){
                    entity.getEfunShareCallback().onShareSuccess(null);
                }
            }

            @Override
            public void onShareFailed() {
                if(entity.getEfunShareCallback()!=null){
                    entity.getEfunShareCallback().onShareFail(null);
                }
            }

            @Override
            public void onUserCanceled() {
                // A cancel is reported as failure.
                if(entity.getEfunShareCallback()!=null){
                    entity.getEfunShareCallback().onShareFail(null);
                }
            }
        });
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType shareType) {
        // Always reports Twitter as usable; nothing is checked.
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mTwitterProxy != null) {
            mTwitterProxy.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

}
