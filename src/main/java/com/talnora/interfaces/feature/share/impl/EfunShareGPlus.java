/*
 * Shares to Google+ by building a PlusShare intent and starting it with SHARE_GPLUS, once Google
 * Play services have been confirmed. Content is chosen in priority order: a local picture when the
 * Google+ app is installed, with the link appended to the text; else a content URL with text; else
 * text alone. The callback is stored so that onActivityResult can report success when that request
 * code returns.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talnora.core.tools.ApkUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.EfunShare;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.plus.PlusShare;

public class EfunShareGPlus extends EfunBaseProduct implements IEfunShare {

    /**
     * Kept from share until onActivityResult and overwritten by each share.
     */
    private EfunShareCallback efunShareCallback = null;

    @Override
    public void share(Activity activity, EfunShareEntity entity) {

        // Stored before the Play services check, so a share that stops there never triggers this
        // callback from this class.
        efunShareCallback = entity.getEfunShareCallback();

        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) {
            // Uses the localized string resource when it exists and is not empty, otherwise the
            // built-in text.
            if(!TextUtils.isEmpty(EfunResourceUtil.findStringByName(activity,"efun_toast_msg_google_service_error"))){
                EfunToast.showS(activity, EfunResourceUtil.findStringByName(activity,"efun_toast_msg_google_service_error"));

            }else{
                EfunToast.showS(activity, "Google Play 服務缺失");
            }
            return;
        }

        // Mutable because the picture branch may append the link to it.
        String message = entity.getShareDescription();

        String picPath = entity.getShareLocalPictureUrl();
        String url = entity.getShareLinkUrl();

        PlusShare.Builder builder = new PlusShare.Builder(activity);

        // 图片存在并且有 g+ , 优先使用 G+进行分享
        if (!TextUtils.isEmpty(picPath) && ApkUtil.isInstallApp(activity, "com.google.android.apps.plus")) {
            // The file path is turned into a content Uri for the image stream.
            Uri uri = EfunConfigUtil.getContentUri(activity, picPath);
            //分享uri需要 setType("image/*")
            builder
                    .addStream(uri)
                    .setType("image/*");

            if (!TextUtils.isEmpty(url)) {
                // The picture branch sets no separate content URL, so the link joins the text; for
                // example, description "Play" and link "u" give "Play u".
                message = message + " " + url;
            }
            builder.setText(message);

        } else if (!TextUtils.isEmpty(url)) {
            // 如果有分享url，用PlusShare进行分享，分享内容是url栏目
            //分享callUrl需要setType("text/plain")
            builder.setContentUrl(Uri.parse(url)).setText(message).setType("text/plain");
        } else {
            //分享msg需要setType("text/plain")
            builder.setText(message).setType("text/plain");
        }

        // The intent must be started for a result so that onActivityResult can match SHARE_GPLUS.
        Intent shareIntent = builder.getIntent();
        activity.startActivityForResult(shareIntent, EfunShare.SHARE_GPLUS);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // resultCode is not checked, so any return with this request code reports success.
        if (requestCode == EfunShare.SHARE_GPLUS && efunShareCallback != null) {
            efunShareCallback.onShareSuccess(null);
        }
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType shareType) {
        // Same Play services test as share, without the toast.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }
}
