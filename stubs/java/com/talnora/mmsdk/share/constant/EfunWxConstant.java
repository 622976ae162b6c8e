/* Stand-in for the maker's WeChat module constants com.talnora.mmsdk.share.constant.EfunWxConstant. */
package com.talnora.mmsdk.share.constant;

public class EfunWxConstant {

    /** Where a message goes: favourites, a friend's chat, or Moments. */
    public enum EfunWxShareType {
        WxFavorite,
        WxFriend,
        WxFriendCircle
    }
}
