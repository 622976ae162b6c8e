/*
 * Shares text, a local picture, or both to WhatsApp with an ACTION_SEND intent limited to the
 * com.whatsapp package, or shows a toast when that package is not installed. share stores the
 * entity's callback in a field, and onActivityResult later reports success through it when request
 * code 3683 comes back, so the same instance must receive both calls.
 */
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
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunShareWhatsApp extends EfunBaseProduct  implements IEfunShare{
    private static final String TAG ="EfunShareWhatsApp";
    /**
     * Set on every share call and read in onActivityResult, so a later share replaces the callback
     * of an earlier one.
     */
    private EfunShareCallback efunShareCallback = null;
    @Override
    public void share(Activity activity, EfunShareEntity entity) {
        efunShareCallback = entity.getEfunShareCallback();
        if(ApkUtil.isInstallApp(activity,"com.whatsapp")){
            String message = entity.getShareDescription();
            String url = entity.getShareLinkUrl();
            String picPath = entity.getShareLocalPictureUrl();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setPackage("com.whatsapp");
            // The link is appended after a space only when there is a description: for example
            // "Join me" with URL U becomes "Join me U". A URL with no description adds no text
            // extra.
            if(!TextUtils.isEmpty(message)){
                if(!TextUtils.isEmpty(url)){
                    message = message+" "+url;
                }
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                sendIntent.setType("text/plain");
            }
            if (!TextUtils.isEmpty(picPath)){
                Uri picUri = EfunConfigUtil.getContentUri(activity,picPath);
                sendIntent.putExtra(Intent.EXTRA_STREAM, picUri);
                sendIntent.setType("image/*");
            }

            activity.startActivityForResult(sendIntent,3683);
        }else{
            String tip = EfunResourceUtil.findStringByName(activity, "efun_toast_msg_app_not_install");
            if(TextUtils.isEmpty(tip)){
                tip = "The APP is not installed";
            }
            EfunToast.showS(activity,tip);
            EfunLogUtil.logE(TAG,"没有安装whatsapp");
        }
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType efunShareType) {
        return ApkUtil.isInstallApp(activity, "com.whatsapp");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Success is reported for any result code, a cancelled one included, as long as the
        // request code matches and a callback was stored.
        if(requestCode==3683&&efunShareCallback!=null){
            efunShareCallback.onShareSuccess(null);
        }
    }
}
