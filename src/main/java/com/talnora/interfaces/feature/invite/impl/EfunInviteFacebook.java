/*
 * Facebook implementation of the invite contract, reached through EfunInviteFactory when the
 * invitation type is Facebook. Each feature method reads its inputs and EfunInviteCallBack from
 * the entity, calls the EfunFacebookSDKApi singleton, and reports through the callback. The report
 * is a Bundle whose TYPE_STATE is STATE_SUCCESS, STATE_FAILED or STATE_CANCEL, plus
 * method-specific keys. Methods that depend on the callback log and return when it is null.
 * onActivityResult and onDestroy hand the same events to that singleton after the base class has
 * handled them.
 */
package com.talnora.interfaces.feature.invite.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.invite.IEfunInvite;
import com.talnora.interfaces.feature.invite.util.EfunSocialHelper;
import com.talnora.invite.facebook.EfunFacebookSDK;
import com.talnora.invite.facebook.EfunFacebookSDKApi;
import com.talnora.invite.facebook.UserMessage;
import com.talnora.sdk.callback.EfunInviteCallBack;
import com.talnora.sdk.entrance.constant.EfunInviteFilterType;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunSocialUserInfo;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EfunInviteFacebook extends EfunBaseProduct implements IEfunInvite {

    private static String TAG = EfunInviteFacebook.class.getSimpleName();

    /**
     * Logs that the in-SDK Facebook invite screen is no longer available. When both an entity and
     * a callback exist, it reports STATE_FAILED at once without calling Facebook.
     */
    @Deprecated
    @Override
    public void invite(final Activity activity, final EfunInvitationEntity efunInviteEntity) {
        EfunLogUtil.logE("SDK 界面的Facebook邀请功能已不可用");
        if (efunInviteEntity != null && efunInviteEntity.getEfunInviteCallBack() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE_STATE", "STATE_FAILED");
            efunInviteEntity.getEfunInviteCallBack().onResult(bundle);
        }
    }

    @Override
    public void authorizeLogin(final Activity activity, final EfunInvitationEntity efunInviteEntity) {
        // With no callback there is nowhere to report, so the method logs and returns before any
        // Facebook call.
        final EfunInviteCallBack inviteCallBack = efunInviteEntity.getEfunInviteCallBack();
        if (inviteCallBack == null) {
            EfunLogUtil.logE(TAG, "EfunInviteCallBack回调为空 ");
            return;
        }
        int iconWidth = efunInviteEntity.getIconWidth();
        int iconHeight = efunInviteEntity.getIconHeight();

        // The requested icon width, height and the flag go to the profile fetch. The outcome comes
        // back through one of the two callbacks below.
        EfunFacebookSDKApi.getInstance().getUserProfile(activity, iconWidth, iconHeight, true, new EfunFacebookSDK.GetUserProfileCallback() {
            @Override
            public void onSuccess(UserMessage fbUserMessage) {
                // Copies the Facebook profile into the SDK's parcelable user type. The icon size
                // is taken from the request entity, not from the response, so it echoes what the
                // caller asked for.
                EfunSocialUserInfo efunSocialUserInfo = new EfunSocialUserInfo();
                efunSocialUserInfo.setLoginType(fbUserMessage.getLoginType());
                efunSocialUserInfo.setDisplayUserName(fbUserMessage.getFBUserName());
                efunSocialUserInfo.setThirdId(fbUserMessage.getFBuid());
                efunSocialUserInfo.setGender(fbUserMessage.getGender());
                efunSocialUserInfo.setIconUrl(fbUserMessage.getFBiconUri().toString());
                efunSocialUserInfo.setIconHeight(efunInviteEntity.getIconHeight());
                efunSocialUserInfo.setIconWidth(efunInviteEntity.getIconWidth());

                Bundle bundle = new Bundle();
                bundle.putString("TYPE_STATE", "STATE_SUCCESS");
                bundle.putParcelable("TYPE_AUTHORIZE_INFO", efunSocialUserInfo);
                inviteCallBack.onResult(bundle);
            }

            @Override
            public void onError() {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE_STATE", "STATE_FAILED");
                inviteCallBack.onResult(bundle);
            }
        });
    }

    @Override
    public void fetchPlayingFriends(final Activity activity, final EfunInvitationEntity efunInviteEntity) {
        final EfunInviteCallBack efunInviteCallBack = efunInviteEntity.getEfunInviteCallBack();
        if (efunInviteCallBack == null) {
            EfunLogUtil.logE(TAG, "EfunInviteCallBack回调为空 ");
            return;
        }
        // One callback object serves both the first-page request and the paged request below.
        EfunFacebookSDK.GetPlayingFriendsCallback playingFriendsCallback = new EfunFacebookSDK.GetPlayingFriendsCallback() {

            @Override
            public void onError() {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE_STATE", "STATE_FAILED");
                efunInviteCallBack.onResult(bundle);
            }

            @Override
            public void onSuccess(JSONArray jsonArray, JSONObject pagingObject, String nextUrl,
                                  String previousUrl) {

                // parseFriendList turns the raw JSON array into user infos. A null result is
                // reported as STATE_FAILED rather than as an empty success.
                ArrayList<EfunSocialUserInfo> efunSocialUserInfoList = EfunSocialHelper.parseFriendList(activity, jsonArray);
                if (efunSocialUserInfoList != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE_STATE", "STATE_SUCCESS");
                    bundle.putParcelableArrayList("TYPE_FRIEND_LIST", efunSocialUserInfoList);

                    // The next and previous page URLs are returned as they arrived. Feeding one
                    // back as the entity's pageUrl on the next call moves through the friend list.
                    bundle.putString("TYPE_PAGE_NEXT", nextUrl);
                    bundle.putString("TYPE_PAGE_PREVIOUS", previousUrl);
                    efunInviteCallBack.onResult(bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("TYPE_STATE", "STATE_FAILED");
                    efunInviteCallBack.onResult(bundle);
                }
            }
        };
        // Paging has two modes. An empty or null pageUrl (TextUtils.isEmpty) starts from the first
        // page and passes getLimit. A non-empty pageUrl, such as an earlier TYPE_PAGE_NEXT value,
        // is fetched directly and no limit is sent.
        String pageUrl = efunInviteEntity.getPageUrl();
        if (TextUtils.isEmpty(pageUrl)) {
            int limit = efunInviteEntity.getLimit();
            EfunFacebookSDKApi.getInstance().fetchPlayingFriends(activity, limit, playingFriendsCallback);
        } else {
            EfunFacebookSDKApi.getInstance().fetchPlayingFriends(activity, pageUrl, playingFriendsCallback);
        }
    }

    /**
     * Reports STATE_FAILED immediately, after logging that fetching invitable friends is no longer
     * available. No Facebook request is made.
     */
    @Override
    public void fetchInvitableFriends(Activity activity, EfunInvitationEntity efunInviteEntity) {
        EfunLogUtil.logE("获取可邀请好友的功能已不可用");
        if (efunInviteEntity != null && efunInviteEntity.getEfunInviteCallBack() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE_STATE", "STATE_FAILED");
            efunInviteEntity.getEfunInviteCallBack().onResult(bundle);
        }
    }

    @Override
    public void inviteFriends(final Activity activity, final EfunInvitationEntity efunInviteEntity) {
        String title = efunInviteEntity.getInviteTitle();
        String message = efunInviteEntity.getInviteMessage();
        final EfunInviteCallBack efunInviteCallBack = efunInviteEntity.getEfunInviteCallBack();

        if (efunInviteCallBack == null) {
            EfunLogUtil.logE(TAG, "EfunInviteCallBack回调为空 ");
            return;
        }

        // filterType must be non-null, because a switch on a null enum throws
        // NullPointerException.
        EfunInviteFilterType filterType = efunInviteEntity.getEfunInviteFilterType();

        // APP_NON_USERS is the starting value, so any filter type without a case below keeps it.
        // None maps to null, and no filter is passed to the request.
        GameRequestContent.Filters filters = GameRequestContent.Filters.APP_NON_USERS;
        switch (filterType) {
            case None: {
                filters = null;
            }
            break;
            case AppNonUsers: {
                filters = GameRequestContent.Filters.APP_NON_USERS;
            }
            break;
            case AppUsers: {
                filters = GameRequestContent.Filters.APP_USERS;
            }
            break;
            default:
                break;
        }

        // This overload takes a filter. inviteTargetFriends uses the overload that takes an id
        // list, with the same callback handling.
        EfunFacebookSDKApi.getInstance().inviteFriends(activity, filters, title, message, new EfunFacebookSDK.SendInviteIdCallback() {
            @Override
            public void onCancel() {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE_STATE", "STATE_CANCEL");
                efunInviteCallBack.onResult(bundle);
            }

            @Override
            public void onError(String message) {
                // The error message is dropped, so callers see only STATE_FAILED.
                Bundle bundle = new Bundle();
                bundle.putString("TYPE_STATE", "STATE_FAILED");
                efunInviteCallBack.onResult(bundle);
            }

            @Override
            public void onSuccess(String requestID, List<String> recipients) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE_STATE", "STATE_SUCCESS");
                // TYPE_REQUESTID holds the request id from the callback, and the recipient ids
                // follow under TYPE_ACTUAL_ID_LIST.
                bundle.putString("TYPE_REQUESTID", requestID);
                // Bundle.putStringArrayList needs an ArrayList. An ArrayList of recipients is
                // passed on directly, and any other List is copied into a new one.
                ArrayList<String> ids = null;
                if (recipients instanceof ArrayList<?>) {
                    ids = (ArrayList<String>) recipients;
                } else {
                    ids = new ArrayList<String>();
                    ids.addAll(recipients);
                }
                bundle.putStringArrayList("TYPE_ACTUAL_ID_LIST", ids);
                efunInviteCallBack.onResult(bundle);
            }
        });
    }

    @Override
    public void inviteTargetFriends(final Activity activity, final EfunInvitationEntity efunInviteEntity) {
        // Targets the given friend ids instead of a filter. The list goes to the Facebook helper
        // unchanged, and the cancel, error and success bundles match inviteFriends.
        List<String> targetList = efunInviteEntity.getFriendsIds();
        String title = efunInviteEntity.getInviteTitle();
        String message = efunInviteEntity.getInviteMessage();
        final EfunInviteCallBack efunInviteCallBack = efunInviteEntity.getEfunInviteCallBack();

        if (efunInviteCallBack == null) {
            EfunLogUtil.logE(TAG, "EfunInviteCallBack回调为空 ");
            return;
        }

        EfunFacebookSDKApi.getInstance().inviteFriends(activity, targetList, title, message, new EfunFacebookSDK.SendInviteIdCallback() {
            @Override
            public void onCancel() {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE_STATE", "STATE_CANCEL");
                efunInviteCallBack.onResult(bundle);
            }

            @Override
            public void onError(String message) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE_STATE", "STATE_FAILED");
                efunInviteCallBack.onResult(bundle);
            }

            @Override
            public void onSuccess(String requestID, List<String> recipients) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE_STATE", "STATE_SUCCESS");
                bundle.putString("TYPE_REQUESTID", requestID);
                ArrayList<String> ids = null;
                if (recipients instanceof ArrayList<?>) {
                    ids = (ArrayList<String>) recipients;
                } else {
                    ids = new ArrayList<String>();
                    ids.addAll(recipients);
                }
                bundle.putStringArrayList("TYPE_ACTUAL_ID_LIST", ids);
                efunInviteCallBack.onResult(bundle);
            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {
        // The base class runs first, then the Facebook helper singleton receives the same call.
        super.onDestroy(activity);
        EfunFacebookSDKApi.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // EfunInvite routes results here only when this instance came from its latest feature
        // call. They reach the Facebook helper after the base class has handled them.
        super.onActivityResult(activity, requestCode, resultCode, data);
        EfunFacebookSDKApi.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
}
