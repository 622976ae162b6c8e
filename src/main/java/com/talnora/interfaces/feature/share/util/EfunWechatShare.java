/*
 * Builds WeChat share entities for text, image and webpage shares, each tagged with a WxShareType.
 * EfunShareWechat later converts that type to the API's EfunWxShareType with getEfunWxShareType,
 * and getLocalWxShareType converts the other way. The text builder leaves the local-picture flag
 * false, so the sharer takes its text branch. The image and webpage builders set the flag and
 * supply a one-element bitmap array, and a webpage entity also needs a non-empty URL to reach the
 * link branch.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.mmsdk.share.constant.EfunWxConstant;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunWechatShare {
    
    /**
     * Matches the three values of EfunWxConstant.EfunWxShareType by name. A value added here
     * without a matching case in both converters maps to WxFriendCircle.
     */
    public enum WxShareType {
        WxFriend,
        WxFriendCircle,
        WxFavorite,
    }

    /**
     * 获取微信文字分享实体
     * @param shareContent 分享的内容
     * @param shareDescription 分享的描述
     * @param efunWxShareType 微信的分享类型（朋友，朋友圈，收藏）
     * @param efunShareCallback 分享的回调
     * @return
     */
    public static EfunShareEntity getWechatTextShareEntity(String shareContent, String shareDescription,
            WxShareType efunWxShareType, EfunShareCallback efunShareCallback) {
        return new EfunShareEntity(EfunShareType.EFUN_SHARE_WECHAT, null, 
                shareDescription, shareContent, efunWxShareType, null, null, false, null, null, 
                null, efunShareCallback);
    }

    /**
     * 获取微信图片分享实体
     * @param bitmap 需要分享的图片
     * @param efunWxShareType 微信的分享类型（朋友，朋友圈，收藏）
     * @param efunShareCallback 分享的回调
     * @return
     */
    public static EfunShareEntity getWechatImageShareEntity(Bitmap bitmap, WxShareType efunWxShareType,
            EfunShareCallback efunShareCallback) {
        Bitmap[] bitmaps = new Bitmap[1];
        bitmaps[0] = bitmap;
        return new EfunShareEntity(EfunShareType.EFUN_SHARE_WECHAT, null, null, null, efunWxShareType, null, null, 
                true, null, null, bitmaps, efunShareCallback);
    }

    /**
     * 获取微信链接分享实体
     * @param url 微信链接
     * @param title 微信链接的标题
     * @param content 微信链接的分享内容
     * @param bitmap 微信分享的图片
     * @param efunWxShareType 微信的分享类型（朋友，朋友圈，收藏）
     * @param efunShareCallback 分享的回调
     * @return
     */
    public static EfunShareEntity getWechatWebpageShareEntity(String url, String title, String content,
            Bitmap bitmap, WxShareType efunWxShareType, EfunShareCallback efunShareCallback) {
        Bitmap[] bitmaps = new Bitmap[1];
        bitmaps[0] = bitmap;
        // The title goes into the caption slot and the content into the description slot;
        // EfunShareWechat passes these to efunWxShareWebpage as its caption and description
        // arguments.
        return new EfunShareEntity(EfunShareType.EFUN_SHARE_WECHAT, url, content, null, efunWxShareType, null, 
                title, true, null, null, bitmaps, efunShareCallback);
    }
    
	public static WxShareType getLocalWxShareType(EfunWxConstant.EfunWxShareType efunWxShareType) {
		// WxFriendCircle is returned for any value no case matches. A null argument throws
		// NullPointerException at the switch.
		WxShareType wxShareType = WxShareType.WxFriendCircle;
		switch (efunWxShareType) {
		case WxFavorite:
			wxShareType = WxShareType.WxFavorite;
			break;
		case WxFriend:
			wxShareType = WxShareType.WxFriend;
			break;
		case WxFriendCircle:
			wxShareType = WxShareType.WxFriendCircle;
			break;
		default:
			break;
		}
		return wxShareType;
	}
	public static EfunWxConstant.EfunWxShareType getEfunWxShareType(WxShareType efunWxShareType) {
		// Same defaults as the reverse conversion: unmatched values give WxFriendCircle, and null
		// throws at the switch.
		EfunWxConstant.EfunWxShareType wxShareType = EfunWxConstant.EfunWxShareType.WxFriendCircle;
		switch (efunWxShareType) {
		case WxFavorite:
			wxShareType = EfunWxConstant.EfunWxShareType.WxFavorite;
			break;
		case WxFriend:
			wxShareType = EfunWxConstant.EfunWxShareType.WxFriend;
			break;
		case WxFriendCircle:
			wxShareType = EfunWxConstant.EfunWxShareType.WxFriendCircle;
			break;
		default:
			break;
		}
		return wxShareType;
	}
}
