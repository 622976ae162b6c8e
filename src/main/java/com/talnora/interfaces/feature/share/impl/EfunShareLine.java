package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talnora.core.tools.ApkUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.EfunShare;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunShareLine extends EfunBaseProduct implements IEfunShare {

    /**
     * Kept across calls and replaced only when LINE is installed.
     */
    private EfunShareCallback efunShareLineCallback = null;

    @Override
    public void share(Activity activity, EfunShareEntity entity) {
        String msg = entity.getShareDescription();
        String url = entity.getShareLinkUrl();
        String picPath = entity.getShareLocalPictureUrl();

        // Checked by package name, the same test shouldShareWithType uses.
        if (ApkUtil.isInstallApp(activity,"jp.naver.line.android")) {

            // Saved only on this path, so a share attempted without the app leaves any previous
            // callback in place.
            efunShareLineCallback = entity.getEfunShareCallback();

            // 有本地的图片，优先使用图片分享
            if (!TextUtils.isEmpty(picPath)) {
                // The local path is appended to the image URI as it is.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("line://msg/image/"
                                + entity.getShareLocalPictureUrl()));
                activity.startActivityForResult(intent, EfunShare.SHARE_LINE);
            } else if (!TextUtils.isEmpty(msg)) {
                // 有分享url时拼接到msg后面
                if (!TextUtils.isEmpty(url)) {
                    // For example, msg "Hi" and url "u" give "Hi u"; a link without text is never
                    // sent.
                    msg = msg + " " + url;
                }
                // 所有分享都使用msg进行分享
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/" + msg));
                activity.startActivityForResult(intent, EfunShare.SHARE_LINE);
            }
        } else {
            // Uses the localized resource, or the English fallback when it is missing or empty.
            String strMsg = EfunResourceUtil.findStringByName(activity, "efun_toast_msg_app_not_install");
            if(TextUtils.isEmpty(strMsg))
                strMsg = "The APP is not installed";
            EfunToast.showS(activity, strMsg);
            EfunLogUtil.logD("没有安装line");
        }
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType shareType) {
        return ApkUtil.isInstallApp(activity,"jp.naver.line.android");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // resultCode is ignored, so any return with SHARE_LINE reports success.
        if (requestCode == EfunShare.SHARE_LINE && efunShareLineCallback != null) {
            efunShareLineCallback.onShareSuccess(null);
        }
    }

}
