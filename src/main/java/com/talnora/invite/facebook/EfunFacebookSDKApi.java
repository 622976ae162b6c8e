/*
 * Wraps an EfunFacebookProxy behind a lazily created, process-wide singleton and exposes Facebook
 * login, profile lookup, friend listing and game-request invites to the game. The proxy lives in
 * the field efp: init always creates a fresh one, each operation that calls the proxy creates one
 * from the passed Activity if none exists, and onActivityResult and onDestroy only forward when it
 * exists, so the host Activity must route those events here. Results arrive asynchronously through
 * proxy callbacks and are translated into the EfunFacebookSDK callback types, while the retired
 * operations just report an error. The last seen Facebook user id is kept in mfbid.
 */
package com.talnora.invite.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.facebook.efun.EfunFacebookProxy;
import com.facebook.efun.InviteFriend;
import com.facebook.internal.ImageRequest;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EfunFacebookSDKApi {

    /**
     * Created on the first getInstance call and kept for the life of the process; the proxy and
     * user id below are therefore shared by all callers.
     */
    private static EfunFacebookSDKApi efunFacebookSDKApi;

    /**
     * 实际执行facebook功能的代理对象
     */
    private EfunFacebookProxy efp;

    /**
     * Facebook user id set on a successful login and on the first successful profile or login step
     * of getUserProfile; the retry profile fetch there does not update it.
     */
    private String mfbid;

    private EfunFacebookSDKApi() {
    }

    public static EfunFacebookSDKApi getInstance() {
        if (efunFacebookSDKApi == null) {
            efunFacebookSDKApi = new EfunFacebookSDKApi();
        }
        return efunFacebookSDKApi;
    }

    /**
     * 初始化，创建EfunFacebookProxy
     *
     * @param activity 当前Activity
     */
    public void init(Activity activity) {
        EfunLogUtil.logI("EfunFacebookSDKApi init.");
        // Always replaces any existing proxy, so state held by a previous proxy instance is
        // dropped.
        efp = new EfunFacebookProxy(activity);
    }

    /**
     * @param requestCode 收到的答复
     * @param resultCode  收到的答复
     * @param data        收到的答复 描述：当从其它activity收到答复
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        EfunLogUtil.logI("EfunFacebookSDKApi onActivityResult. requestCode:" + requestCode + " resultCode:" + resultCode);
        if (efp != null) {
            // Needed so the proxy can complete login and dialog flows started with
            // startActivityForResult; without a proxy the result is only logged and dropped.
            efp.onActivityResult(activity, requestCode, resultCode, data);
        } else {
            EfunLogUtil.logI("EfunFacebookSDKApi onActivityResult. efp is null");
        }
    }

    /**
     * 通知代理对象当前Activity销毁
     */
    public void onDestroy(Activity activity) {
        EfunLogUtil.logI("EfunFacebookSDKApi onDestroy.");
        if (efp != null)
            efp.onDestroy(activity);
    }

    /**
     * facebook登录
     */
    public void login(final Activity activity, final EfunFacebookProxy.EfunFbLoginCallBack callBack) {
        EfunLogUtil.logI("EfunFacebookSDKApi login.");
        // The proxy is created before the null-callback check, so even a call with a null callback
        // leaves efp set.
        if (efp == null) {
            efp = new EfunFacebookProxy(activity);
        }
        if (callBack == null) {
            EfunLogUtil.logE("EfunFacebookSDKApi login.callBack is null");
            return;
        }
        // Wraps the caller's callback only to record the user id before forwarding; errors and
        // cancellation pass through unchanged.
        efp.fbLogin(activity, new EfunFacebookProxy.EfunFbLoginCallBack() {
            @Override
            public void onSuccess(EfunFacebookProxy.User user) {
                EfunLogUtil.logI("EfunFacebookSDKApi login onSuccess.user: " + user.toString());
                mfbid = user.getUserId();
                callBack.onSuccess(user);
            }

            @Override
            public void onError(String message) {
                EfunLogUtil.logE("EfunFacebookSDKApi login onError : " + message);
                callBack.onError(message);
            }

            @Override
            public void onCancel() {
                EfunLogUtil.logI("EfunFacebookSDKApi login onCancel.");
                callBack.onCancel();
            }
        });
    }

    /**
     * 获取用户当前用户姓名性别以及头像
     *
     * @param activity   当前activity
     * @param width      图片宽
     * @param height     图片高
     * @param allowLogin 若未登录 是否需要跳转登陆界面
     * @param callback   回调接口
     */
    public void getUserProfile(final Activity activity, final int width, final int height, final boolean allowLogin, final EfunFacebookSDK.GetUserProfileCallback callback) {
        EfunLogUtil.logI("EfunFacebookSDKApi getUserProfile. width:" + width + "height:" + height + "allowLogin:" + allowLogin);
        if (efp == null) {
            efp = new EfunFacebookProxy(activity);
        }
        if (callback == null) {
            EfunLogUtil.logE("EfunFacebookSDKApi getUserProfile.callBack is null");
            return;
        }
        // First tries to read the current profile; on error, if allowLogin is set, it logs in and
        // builds the profile from the login user, and if the name is still empty it fetches the
        // profile once more. Cancellation at any stage becomes onError because
        // GetUserProfileCallback has no cancel method.
        efp.getMyProfile(activity, new EfunFacebookProxy.EfunFbLoginCallBack() {
            @Override
            public void onSuccess(EfunFacebookProxy.User user) {
                EfunLogUtil.logI("EfunFacebookSDKApi getUserProfile onSuccess. user:" + user.toString());
                UserMessage userMessage = new UserMessage();
                String FBuserId = user.getUserId();
                mfbid = user.getUserId();
                userMessage.setFBuid(FBuserId);
                // The icon is only a Uri built from the user id and the requested width and
                // height; no image is downloaded here.
                userMessage.setFBiconUri(ImageRequest.getProfilePictureUri(FBuserId, width, height));
                userMessage.setGender(user.getGender());
                userMessage.setFBUserName(user.getName());
                callback.onSuccess(userMessage);
            }

            @Override
            public void onError(String message) {
                EfunLogUtil.logE("EfunFacebookSDKApi getUserProfile onError. message" + message);
                // Without allowLogin a failed profile read ends here with onError and no login
                // prompt.
                if (!allowLogin) {
                    callback.onError();
                } else {
                    efp.fbLogin(activity, new EfunFacebookProxy.EfunFbLoginCallBack() {
                        @Override
                        public void onSuccess(EfunFacebookProxy.User user) {
                            EfunLogUtil.logI("getUserProfile by login onSuccess. user:" + user.toString());
                            final UserMessage userMessage = new UserMessage();
                            String FBuserId = user.getUserId();
                            mfbid = user.getUserId();
                            userMessage.setFBuid(FBuserId);
                            userMessage.setFBiconUri(ImageRequest.getProfilePictureUri(FBuserId, width, height));
                            userMessage.setGender(user.getGender());
                            userMessage.setFBUserName(user.getName());
                            if (!TextUtils.isEmpty(userMessage.getFBUserName()))
                                callback.onSuccess(userMessage);
                            else {
                                // 登录后姓名为空时再获取一次用户信息
                                efp.getMyProfile(activity, new EfunFacebookProxy.EfunFbLoginCallBack() {
                                    @Override
                                    public void onSuccess(EfunFacebookProxy.User user2) {
                                        EfunLogUtil.logI("getUserProfile secendtime onSuccess. user2:" + user2.toString());
                                        UserMessage userMessage2 = new UserMessage();
                                        String FBuserId = user2.getUserId();
                                        userMessage2.setFBuid(FBuserId);
                                        userMessage2.setFBiconUri(ImageRequest.getProfilePictureUri(FBuserId, width, height));
                                        userMessage2.setGender(user2.getGender());
                                        userMessage2.setFBUserName(user2.getName());
                                        callback.onSuccess(userMessage2);
                                    }

                                    @Override
                                    public void onError(String paramString) {
                                        callback.onSuccess(userMessage);
                                    }

                                    @Override
                                    public void onCancel() {
                                        callback.onSuccess(userMessage);
                                    }
                                });

                            }


                        }

                        @Override
                        public void onError(String message) {
                            EfunLogUtil.logE("EfunFacebookSDKApi getUserProfile login onError. " + message);
                            callback.onError();
                        }

                        @Override
                        public void onCancel() {
                            EfunLogUtil.logE("EfunFacebookSDKApi getUserProfile login onCancel. ");
                            callback.onError();
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                EfunLogUtil.logE("EfunFacebookSDKApi getUserProfile onCancel. ");
                // A cancelled profile read is reported as an error, and no login is attempted even
                // when allowLogin is set.
                callback.onError();
            }
        });
    }

    /**
     * 此功能已不可用
     *
     * @param activity 当前Activty
     * @param limit    指定返回的条目数
     * @param callback 回调接口
     */
    @Deprecated
    public void fetchInvitableFriends(Activity activity, int limit, EfunFacebookSDK.GetInvitableFriendsCallback callback) {
        EfunLogUtil.logE("EfunFacebookSDKApi fetchInvitableFriends： 此功能已不可用");
        // Retired: never touches the proxy; it only reports onError when a callback is given.
        if (callback != null)
            callback.onError();
    }

    /**
     * 此功能已不可用
     *
     * @param activity 当前Activty
     * @param url      查询好友的url
     * @param callback 回调接口
     */
    @Deprecated
    public void fetchInvitableFriends(Activity activity, String url, EfunFacebookSDK.GetInvitableFriendsCallback callback) {
        EfunLogUtil.logE("EfunFacebookSDKApi fetchInvitableFriends.2 :此功能已不可用");
        if (callback != null)
            callback.onError();
    }

    /**
     * 作用：获取正在玩当前游戏的好友
     *
     * @param activity 当前Activty
     * @param limit    返回的条目数
     * @param callback 回调接口
     */
    public void fetchPlayingFriends(final Activity activity, final int limit, final EfunFacebookSDK.GetPlayingFriendsCallback callback) {
        EfunLogUtil.logI("EfunFacebookSDKApi fetchPlayingFriends");
        if (efp == null) {
            efp = new EfunFacebookProxy(activity);
        }
        if (callback == null) {
            EfunLogUtil.logE("EfunFacebookSDKApi fetchPlayingFriends.callBack is null");
            return;
        }

        // A limit below 1 returns without calling the callback, so the caller gets no answer at
        // all.
        if (limit < 1) {
            EfunLogUtil.logE("EfunFacebookSDKApi fetchPlayingFriends.limit < 1");
            return;
        }
        List<String> permissions = EfunFacebookProxy.getPermissions();
        Bundle bundle = new Bundle();
        // Gender is requested only when the permission list includes user_gender; for limit 25
        // that gives "friends.limit(25){name,gender,picture.width(96)}", otherwise the same string
        // without gender.
        if (permissions.contains("user_gender")) {
            bundle.putString("fields", String.format("friends.limit(%d){name,gender,picture.width(96)}", limit));
        } else {
            bundle.putString("fields", String.format("friends.limit(%d){name,picture.width(96)}", limit));
        }
        EfunLogUtil.logI("EfunFacebookSDKApi fetchPlayingFriends . bundle:" + bundle.toString());
        efp.requestMyFriends(activity, bundle, new EfunFacebookProxy.EfunFbMyFriendsCallBack() {
            @Override
            public void onSuccess(JSONArray jsonArray, JSONObject jsonObject) {
                // Starts from the array the proxy extracted; if the response has no "friends"
                // object this array is passed on and next and previous stay null.
                JSONArray friendsArray = jsonArray;
                String nextStr = null;
                String previousStr = null;
                try {
                    JSONObject friendsj = jsonObject.optJSONObject("friends");
                    if (friendsj != null) {
                        friendsArray = friendsj.optJSONArray("data");
                        // With no "paging" object optJSONObject returns null and this line throws;
                        // the catch keeps the data array already read, leaves next and previous
                        // null and still reports success.
                        nextStr = friendsj.optJSONObject("paging").optString("next");
                        previousStr = friendsj.optJSONObject("paging").optString("previous");
                    }
                } catch (Exception e) {
                    EfunLogUtil.logE("EfunFacebookSDKApi fetchPlayingFriends onSuccess but json Exception");
                    e.printStackTrace();
                }
                callback.onSuccess(friendsArray, jsonObject, nextStr, previousStr);
            }

            @Override
            public void onError() {
                EfunLogUtil.logI("EfunFacebookSDKApi fetchPlayingFriends . onError");
                callback.onError();
            }
        });

    }

    /**
     * 作用：在fetchplayingFriend中，通过返回数据中获取下一页或者之前一页的next/previous链接，然后重新获取好友列表
     *
     * @param activity      当前Activty
     * @param playingFriend 上一次或者之前一次收到的服务器返回数据中获取下一页或者之前一页的next/previous链接
     * @param callback      回调接口
     */
    public void fetchPlayingFriends(final Activity activity, final String playingFriend, final EfunFacebookSDK.GetPlayingFriendsCallback callback) {
        EfunLogUtil.logI("EfunFacebookSDKApi fetchPlayingFriends2");
        EfunLogUtil.logI("EfunFacebookSDKApi url : " + playingFriend);
        // An empty link is only logged; the callback is never invoked.
        if (TextUtils.isEmpty(playingFriend)) {
            EfunLogUtil.logI("EfunFacebookSDKApi fetchPlayingFriends2 url is empty!");
        } else {
            // Later pages are fetched by requesting the paging link through
            // EfunFetchFacebookFriendsCmd on EfunCommandExecute, not through the proxy, and here
            // "data" and "paging" sit at the top level of the response rather than under
            // "friends".
            EfunFetchFacebookFriendsCmd playingFriendsCmd = new EfunFetchFacebookFriendsCmd(playingFriend);
            playingFriendsCmd.setCallback(new EfunCommandCallBack() {
                @Override
                public void cmdCallBack(EfunCommand paramEfunCommand) {
                    // An empty response body is reported as an error.
                    if (TextUtils.isEmpty(paramEfunCommand.getResponse())) {
                        callback.onError();
                    } else {
                        String nextStr = null;
                        String previousStr = null;
                        JSONArray friends_data = null;
                        try {
                            JSONObject resjson = new JSONObject(paramEfunCommand.getResponse());
                            if (resjson != null) {
                                friends_data = resjson.optJSONArray("data");
                                // Unlike the first-page path, a missing "paging" object throws
                                // here and ends in onError instead of a success without links.
                                nextStr = resjson.optJSONObject("paging").optString("next");
                                previousStr = resjson.optJSONObject("paging").optString("previous");

                            } else {
                                callback.onError();
                            }
                            callback.onSuccess(friends_data, resjson, nextStr, previousStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError();
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError();
                        }
                    }
                }
            });

            EfunCommandExecute.getInstance().asynExecute(activity, playingFriendsCmd);
        }
    }

    /**
     * 此功能已不可用 作用：发送邀请给指定可邀请好友
     *
     * @param activity         当前Activty
     * @param inviteFriendlist 可邀请好友列表
     * @param message          邀请好友时的提示文字
     * @param callback         回调接口
     */
    @Deprecated
    public void inviteFriends(Activity activity, List<InviteFriend> inviteFriendlist, String message, EfunFacebookSDK.SendInviteCallback callback) {
        EfunLogUtil.logE("EfunFacebookSDKApi inviteFriends:发送邀请给指定的可邀请好友已不支持");
        if (callback != null)
            callback.onError("发送邀请给指定的可邀请好友已不支持");
    }

    /**
     * 此功能已不可用 作用：发送邀请给指定可邀请好友
     *
     * @param activity         当前Activty
     * @param inviteFriendlist 可邀请好友列表
     * @param message          邀请好友时的提示文字
     * @param callback         回调接口
     */
    @Deprecated
    public void inviteFriends(Activity activity, List<InviteFriend> inviteFriendlist, String message, String userId, String roleId, String serverCode, String activityCode, EfunFacebookSDK.SendInviteCallback callback) {
        EfunLogUtil.logI("EfunFacebookSDKApi inviteFriends.2:发送邀请给指定的可邀请好友已不支持");
        if (callback != null)
            callback.onError("发送邀请给指定的可邀请好友已不支持");
    }

    /**
     * 作用：发送邀请给指定FB好友的ID（新的方式）
     *
     * @param activity       当前Activty
     * @param filterlist     可邀请好友的ID集合
     * @param actiontitle    本次邀请的标题，可为空
     * @param actionmessgae  本次邀请的信息，可为空
     * @param sendinviteback 回调接口
     */
    public void inviteFriends(final Activity activity, List<String> filterlist, String actiontitle, String actionmessgae, final EfunFacebookSDK.SendInviteIdCallback sendinviteback) {
        // A null or empty id list is only logged; the callback is never invoked.
        if (filterlist != null && !filterlist.isEmpty()) {
            if (efp == null) {
                efp = new EfunFacebookProxy(activity);
            }
            // More than 40 ids go to the batching path; the list is copied because that path
            // removes ids from it, so the caller's list stays intact, and a new empty list
            // collects the invited ids. For example, 95 ids are sent as batches of 40, 40 and 15.
            if (filterlist.size() > 40) {// 超过40个ID时分批发送邀请
                inviteFriends(activity, new ArrayList<String>(filterlist), "", new ArrayList<String>(), actiontitle, actionmessgae, sendinviteback);
            } else {
                // Passes null filters and the ids directly; every outcome is forwarded unchanged.
                efp.inviteFriends(activity, actiontitle, actionmessgae, null, filterlist, new EfunFacebookProxy.EfunFbInviteFriendsCallBack() {
                    @Override
                    public void onSuccess(String mess, List<String> facebookId) {
                        sendinviteback.onSuccess(mess, facebookId);
                    }

                    @Override
                    public void onCancel() {
                        sendinviteback.onCancel();
                    }

                    @Override
                    public void onError(String message) {
                        sendinviteback.onError(message);
                    }
                });
            }
        } else {
            EfunLogUtil.logE("facebookids cannot be null while invite friends");
        }
    }

    /**
     * Takes up to 40 ids from the front of filterlist, removing them, and sends one request. On
     * success it adds the reported ids to invitedFacebookids and calls itself for the rest,
     * reporting the accumulated ids with the last message once the list is empty. invitedMessage
     * carries the previous batch's message and is "" for the first batch.
     */
    private void inviteFriends(final Activity activity, final List<String> filterlist, final String invitedMessage, final List<String> invitedFacebookids, final String actiontitle, final String actionmessgae, final EfunFacebookSDK.SendInviteIdCallback sendinviteback) {
        if (efp == null) {
            efp = new EfunFacebookProxy(activity);
        }
        List<String> facebookids = new ArrayList<>();
        // Stops at 40 ids or when filterlist runs out, whichever comes first.
        while (facebookids.size() < 40) {
            if (filterlist.size() > 0)
                facebookids.add(filterlist.remove(0));
            else
                break;
        }
        //这里仅仅是获取了filterlist的前面若干个FB的ID
        efp.inviteFriends(activity, actiontitle, actionmessgae, null, facebookids, new EfunFacebookProxy.EfunFbInviteFriendsCallBack() {
            @Override
            public void onSuccess(String mess, List<String> facebookId) {
                if (facebookId != null && facebookId.size() > 0) {
                    invitedFacebookids.addAll(facebookId);
                }
                // The next batch starts only from this success callback, so batches run one after
                // another, never in parallel.
                if (filterlist.isEmpty()) {
                    sendinviteback.onSuccess(mess, invitedFacebookids);
                } else {
                    inviteFriends(activity, filterlist, mess, invitedFacebookids, actiontitle, actionmessgae, sendinviteback);
                }
            }

            @Override
            public void onCancel() {
                // Cancelling after earlier batches succeeded is reported as success with the ids
                // already invited and the previous batch's message; only when nothing was invited
                // yet does onCancel reach the caller.
                if (invitedFacebookids != null && !invitedFacebookids.isEmpty()) {
                    sendinviteback.onSuccess(invitedMessage, invitedFacebookids);
                } else
                    sendinviteback.onCancel();
            }

            @Override
            public void onError(String message) {
                // Errors are handled the same way: earlier progress is reported as success, and
                // onError is passed on only when no batch succeeded.
                if (invitedFacebookids != null && !invitedFacebookids.isEmpty()) {
                    sendinviteback.onSuccess(invitedMessage, invitedFacebookids);
                } else
                    sendinviteback.onError(message);
            }
        });
    }

    /**
     * 作用 ：通过给定Filter发送邀请
     *
     * @param mActivity     当前Activty
     * @param filterlist    过滤器
     * @param actiontitle   本次邀请的标题
     * @param actionmessage 本次邀请的信息
     * @param callback      回调接口
     */
    public void inviteFriends(final Activity mActivity, final GameRequestContent.Filters filterlist, final String actiontitle, final String actionmessage, final EfunFacebookSDK.SendInviteIdCallback callback) {
        if (efp == null) {
            efp = new EfunFacebookProxy(mActivity);
        }
        // Sends a request chosen by a Filters value instead of explicit ids, so null is passed for
        // the id list; results are forwarded unchanged.
        efp.inviteFriends(mActivity, actiontitle, actionmessage, filterlist, null, new EfunFacebookProxy.EfunFbInviteFriendsCallBack() {
            @Override
            public void onSuccess(String mess, List<String> facebookId) {
                callback.onSuccess(mess, facebookId);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    /**
     * 不支持的方法
     */
    @Deprecated
    public void relateAccount(final Activity activity, final String efunUid, final boolean isSynPlayingFriend, final EfunRelateAccountCallback callback) {
        EfunLogUtil.logE("EfunFacebookSDKApi relateAccount:此功能已不支持");
        // Retired: it does not log in or bind anything, and only reports the fixed error code
        // "fblogin_succes_bind_fail" when a callback is given.
        if (callback != null)
            callback.onError("fblogin_succes_bind_fail", "EfunFacebookSDKApi relateAccount:此功能已不支持");
    }

    /**
     * Returns the shared proxy, creating it from the given Activity if needed; code that uses it
     * directly works on the same instance as every method of this class.
     */
    public EfunFacebookProxy getEfp(Activity activity) {
        if (efp == null) {
            efp = new EfunFacebookProxy(activity);
        }
        return efp;
    }

}
