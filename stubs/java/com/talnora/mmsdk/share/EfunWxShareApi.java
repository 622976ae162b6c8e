/*
 * Stand-in for the maker's WeChat module com.talnora.mmsdk.share.EfunWxShareApi: sends a web page,
 * picture or text message through the WeChat app (package com.tencent.mm) and keeps it; without the
 * app the share fails, as with WeChat's own SDK.
 */
package com.talnora.mmsdk.share;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.talnora.mmsdk.share.callback.EfunWechatListener;
import com.talnora.mmsdk.share.constant.EfunWxConstant.EfunWxShareType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EfunWxShareApi {

    /** Messages sent, as "scene kind|fields", oldest first. */
    public static final List<String> SENT = new CopyOnWriteArrayList<String>();

    private static EfunWxShareApi instance;

    public static synchronized EfunWxShareApi getInstance() {
        if (instance == null) {
            instance = new EfunWxShareApi();
        }
        return instance;
    }

    public void efunWxShareWebpage(Activity activity, String url, String title, String description, Bitmap thumb,
                                   String thumbPath, EfunWxShareType type, EfunWechatListener listener) {
        send(activity, type + " webpage|" + url + "|" + title + "|" + description, listener);
    }

    public void efunWxShareImage(Activity activity, Bitmap image, String imagePath, EfunWxShareType type, EfunWechatListener listener) {
        send(activity, type + " image|" + (image == null ? imagePath : image.getWidth() + "x" + image.getHeight()), listener);
    }

    public void efunWxShareText(Activity activity, String text, String description, EfunWxShareType type, EfunWechatListener listener) {
        send(activity, type + " text|" + text + "|" + description, listener);
    }

    private void send(Activity activity, String message, EfunWechatListener listener) {
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.shareOnFailure();
            return;
        }
        SENT.add(message);
        listener.shareOnSuccess();
    }
}
