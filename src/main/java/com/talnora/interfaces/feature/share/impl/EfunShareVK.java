/*
 * Shares through VkManager, sending either one bitmap or a picture URL along with the entity's
 * content, description and link. VK's cancel, success and error callbacks map onto the entity's
 * callback. Every onActivityResult is forwarded to VkManager whatever started it, and onDestroy
 * and onResume do nothing. VK is initialised in EfunShare.onApplicationCreate, not here.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.vk.sdk.callback.VkShareCallback;
import com.talnora.vk.sdk.entrance.VkManager;

public class EfunShareVK extends EfunBaseProduct implements IEfunShare {

    @Override
    public void share(Activity activity, final EfunShareEntity entity) {

        // a share to phone only share one image
        if(entity.isLocalPicture()&&entity.getLocalPictureBitmaps()!=null&&entity.getLocalPictureBitmaps().length>0){

            // Only element 0 is sent, so three bitmaps share just the first one.
            VkManager.getInstance().vkShare(activity, entity.getLocalPictureBitmaps()[0], entity.getShareContent(),
                    entity.getShareDescription(), entity.getShareLinkUrl(), new VkShareCallback() {

                        @Override
                        public void shareCancel() {
                            // Cancel counts as failure, and the callback is called without a null
                            // check, so the entity must carry one.
                            entity.getEfunShareCallback().onShareFail(null);
                        }

                        @Override
                        public void shareSuccess() {
                            entity.getEfunShareCallback().onShareSuccess(null);
                        }

                        @Override
                        public void shareError() {
                            entity.getEfunShareCallback().onShareFail(null);
                        }
                    });

        }else{
            // Same call as the bitmap branch, with getSharePictureUrl in place of the bitmap.
            VkManager.getInstance().vkShare(activity, entity.getSharePictureUrl(), entity.getShareContent(),
                    entity.getShareDescription(), entity.getShareLinkUrl(), new VkShareCallback() {

                        @Override
                        public void shareCancel() {
                            entity.getEfunShareCallback().onShareFail(null);
                        }

                        @Override
                        public void shareSuccess() {
                            entity.getEfunShareCallback().onShareSuccess(null);
                        }

                        @Override
                        public void shareError() {
                            entity.getEfunShareCallback().onShareFail(null);
                        }
                    });
        }
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType shareType) {
        // Always reports VK as usable; nothing is checked.
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every result is forwarded with no request-code check here.
        VkManager.getInstance().vkOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * Overridden with an empty body, like onResume below.
     */
    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

}
