/*
 * Shares a local picture to the Instagram app with an ACTION_SEND intent aimed at its package,
 * started with SHARE_INSTARRAM. Text and links are not sent. If the app is missing, a toast is
 * shown; if it is installed but no local picture path is set, only an error is logged. The saved
 * callback is reported as success when a result with that request code comes back.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.tools.ApkUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.EfunShare;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunShareInstagram extends EfunBaseProduct implements IEfunShare {


    /**
     * Set on every share, including the failure paths, and read in onActivityResult.
     */
    private EfunShareCallback efunShareCallback = null;

    @Override
    public void share(Activity activity, EfunShareEntity entity) {
        efunShareCallback = entity.getEfunShareCallback();

        String picUrl = entity.getShareLocalPictureUrl();
        // Presence of the app is checked by its package name, the same test shouldShareWithType
        // uses.
        if (ApkUtil.isInstallApp(activity, "com.instagram.android")) {
            if (!TextUtils.isEmpty(picUrl)) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // Setting the package sends the intent straight to Instagram rather than through a
                // chooser.
                sendIntent.setPackage("com.instagram.android");
                sendIntent.setType("image/*");
                // Instagram receives a content Uri built from the local path, not the raw path.
                sendIntent.putExtra(Intent.EXTRA_STREAM, EfunConfigUtil.getContentUri(activity,picUrl));
                activity.startActivityForResult(sendIntent, EfunShare.SHARE_INSTARRAM);

            } else {
                // Nothing is started in this case, so the callback is never called.
                EfunLogUtil.logE("Instagram分享,没有本地图片路径");
            }
        } else {
            // Uses the localized resource, or the English fallback when it is missing or empty.
            String msg = EfunResourceUtil.findStringByName(activity, "efun_toast_msg_app_not_install");
            if(TextUtils.isEmpty(msg)){
                msg = "The APP is not installed";
            }
            EfunToast.showS(activity, msg);
            EfunLogUtil.logE("Instagram分享,没有安装 Instagram app");

        }
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType shareType) {
        return ApkUtil.isInstallApp(activity,"com.instagram.android");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // resultCode is not checked, so returning from Instagram counts as success.
        if (requestCode ==EfunShare.SHARE_INSTARRAM && efunShareCallback != null) {
            efunShareCallback.onShareSuccess(null);
        }
    }

}
