/*
 * Entry point for sharing. share and shouldShareWithType each ask EfunShareFactory for the
 * implementation that matches the entity's share type, then forward the call to it. The created
 * instance is kept in mEfunShareDelegate so that a later onActivityResult reaches it. A share
 * requested off the main thread is refused with a message. When the app is set up for VK, the VK
 * SDK is initialised at application create.
 */
package com.talnora.interfaces.feature.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.util.EfunSDKUtil;
import com.talnora.vk.sdk.entrance.VkManager;

public class EfunShare extends EfunBaseDelegate implements IEfunShare {

    /**
     * Request codes that share implementations pass to startActivityForResult and then compare in
     * onActivityResult to recognise their own result.
     */
    public static final int SHARE_GPLUS = 0xe60; // Google plus
    public static final int SHARE_TWITTER = 0xe61;
    public static final int SHARE_WECHAT = 0xe62;
    public static final int SHARE_WHATSAPP = 0xe63;
    public static final int SHARE_LINE = 0xe64;
    public static final int SHARE_INSTARRAM = 0xe65;

    /**
     * Holds the most recent implementation and is overwritten by every share or
     * shouldShareWithType call, so results reach only the last one created.
     */
    private IEfunShare mEfunShareDelegate;

    @Override
    public void onApplicationCreate(Context applicationContext) {
        if (EfunSDKUtil.isVKImp(applicationContext)){
            VkManager.getInstance().vkInit(applicationContext);
        }

    }

    @Override
    public void init(Activity act) {

    }

    @Override
    public void share(Activity activity, EfunShareEntity entity) {
        // Returns before touching the factory, so an off-thread call has no effect.
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }

        EfunLogUtil.logD("EfunShare", "EfunShareEntity --> " + entity.toString());

        // A new instance is built on every call, and the factory throws a RuntimeException if the
        // type has no mapped class.
        mEfunShareDelegate = EfunShareFactory.getInstance().create(activity, entity);
        mEfunShareDelegate.share(activity, entity);
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType shareType) {
        // Only the share type is filled in because the factory reads nothing else from the entity;
        // as a side effect this also replaces mEfunShareDelegate.
        EfunShareEntity entity = new EfunShareEntity(shareType, null, null, null, null, null, null, false, null, null, null, null);
        mEfunShareDelegate = EfunShareFactory.getInstance().create(activity, entity);
        return mEfunShareDelegate.shouldShareWithType(activity, shareType);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Stays null until the first share or check, and any result that arrives before then is
        // dropped.
        if (mEfunShareDelegate != null) {
            mEfunShareDelegate.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
