/*
 * Groups the callback interfaces through which EfunFacebookSDKApi hands Facebook results back to
 * callers: each reports success with the fetched data or an error, and SendInviteIdCallback also
 * reports a cancelled dialog. The friend-list callbacks pass next and previous paging strings that
 * a caller can hand back to fetch another page.
 */
package com.talnora.invite.facebook;

import com.facebook.efun.InviteFriend;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * facebook api回调接口
 */
public class EfunFacebookSDK {

    ///////////////////////////////////回调接口相关//////////////////////////////////////////////////
    /**
     * 回调函数，获取用户信息
     */
    public interface GetUserProfileCallback {
        void onSuccess(UserMessage userMessage);

        void onError();
    }

    /**
     * 回调函数，获取可邀请好友列表
     */
    public interface GetInvitableFriendsCallback {
        void onSuccess(JSONObject jsonObject, List<InviteFriend> inviteFriendList, String next, String previous);

        void onError();
    }

    /**
     * 回调函数，获取正在玩游戏的好友列表
     */
    public interface GetPlayingFriendsCallback {
        /**
         * jsonArray holds the current page of friends and jsonObject the whole parsed response;
         * next and previous may be null or empty when the response has no paging links.
         */
        void onSuccess(JSONArray jsonArray, JSONObject jsonObject, String next, String previous);

        void onError();
    }

    /**
     * （老的方式）
     * 回调函数，发送邀请给指定邀请好友
     */
    public interface SendInviteCallback {
        void onSuccess(List<InviteFriend> inviteFriendList, List<String> facebookId);

        void onError(String message);
    }

    /**
     * （新的方式）
     * 回调函数，发送邀请给指定邀请好友
     */
    public interface SendInviteIdCallback {
        /**
         * facebookId carries the ids reported as invited; for invites split into batches it is the
         * list accumulated across all batches.
         */
        void onSuccess(String message, List<String> facebookId);
        void onCancel();
        void onError(String message);
    }
}
