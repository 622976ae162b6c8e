/*
 * Stand-in for the maker's Facebook wrapper com.facebook.efun.EfunFacebookProxy (sign-in part): signs in
 * the Facebook account kept on the device (AccountManager, type com.facebook.auth.login) and calls back;
 * app events part: starts the SDK, records the app's activation and each event tracked; share part: records
 * what is shared, serves the friends edge and game requests.
 */
package com.facebook.efun;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.internal.ImageRequest;
import com.facebook.share.model.GameRequestContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EfunFacebookProxy {

    /** The account type the Facebook app keeps its signed-in account under. */
    public static final String ACCOUNT_TYPE = "com.facebook.auth.login";

    /** Each app event tracked, newest last. */
    public static final List<String> TRACKED_EVENTS = new CopyOnWriteArrayList<String>();

    private User mUser;

    public EfunFacebookProxy(Context context) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy(Activity activity) {
        mUser = null;
    }

    public void fbLogin(Activity activity, EfunFbLoginCallBack callBack) {
        AccountManager manager = AccountManager.get(activity);
        Account[] accounts = manager.getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length == 0) {
            callBack.onCancel();
            return;
        }
        mUser = new User(Long.toString(accounts[0].name.hashCode() & 0xffffffffL), accounts[0].name,
                manager.getUserData(accounts[0], "gender"));
        callBack.onSuccess(mUser);
    }

    public void getMyProfile(Activity activity, EfunFbLoginCallBack callBack) {
        if (mUser == null) {
            callBack.onError("not signed in");
        } else {
            callBack.onSuccess(mUser);
        }
    }

    /** The id of the player across the apps of one business: the user id scoped by the business. */
    public void requestBusinessId(Activity activity, EfunFbBusinessIdCallBack callBack) {
        if (mUser == null) {
            callBack.onError();
        } else {
            callBack.onSuccess("b" + mUser.getUserId());
        }
    }

    public static void init(Activity activity) {
        FacebookSdk.sdkInitialize(activity.getApplicationContext(), null);
    }

    public static void activateApp(Activity activity) {
        TRACKED_EVENTS.add("fb_mobile_activate_app");
    }

    public static void deactivateApp(Activity activity) {
        TRACKED_EVENTS.add("fb_mobile_deactivate_app");
    }

    public static void trackingEvent(Activity activity, String event) {
        TRACKED_EVENTS.add(event);
    }

    public static void trackingEvent(Activity activity, String event, Bundle params) {
        TRACKED_EVENTS.add(event + (params == null ? "" : params.toString()));
    }

    public static void trackingEvent(Activity activity, String event, double value, Bundle params) {
        TRACKED_EVENTS.add(event + " " + value + (params == null ? "" : params.toString()));
    }

    public interface EfunFbLoginCallBack {
        void onCancel();

        void onError(String error);

        void onSuccess(User user);
    }

    public interface EfunFbBusinessIdCallBack {
        void onError();

        void onSuccess(String businessId);
    }

    public static class User {
        private final String userId;
        private final String name;
        private final String gender;

        public User(String userId, String name, String gender) {
            this.userId = userId;
            this.name = name;
            this.gender = gender;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }
    }

    // share dialog, Graph friends edge and game request dialog

    /** What the share dialog posted, as "link|caption|description|picture" or "photos n", oldest first. */
    public static final List<String> SHARED = new CopyOnWriteArrayList<String>();
    /** The signed-in player's friends who play this game (the Graph friends edge). */
    public static final List<User> FRIENDS = new CopyOnWriteArrayList<User>();
    /** The player's friends who do not play it; a game request reaches them too. */
    public static final List<User> NON_APP_FRIENDS = new CopyOnWriteArrayList<User>();
    /** Game requests sent, as "requestId|title|message|to,to", oldest first. */
    public static final List<String> GAME_REQUESTS = new CopyOnWriteArrayList<String>();

    public void fbShare(Activity activity, EfunFbShareCallBack callBack, String caption, String description, String link, String pictureUrl) {
        SHARED.add(link + "|" + caption + "|" + description + "|" + pictureUrl);
        callBack.onSuccess();
    }

    public void shareLocalPhotos(Activity activity, EfunFbShareCallBack callBack, Bitmap[] photos) {
        if (photos == null || photos.length == 0) {
            callBack.onError("no photo to share");
            return;
        }
        SHARED.add("photos " + photos.length);
        callBack.onSuccess();
    }

    /** The read permissions the wrapper asks for when it signs in. */
    public static List<String> getPermissions() {
        return Arrays.asList("public_profile", "user_friends", "user_gender");
    }

    /** Graph me?fields=friends.limit(n){...}: the signed-in player with the first page of friends. */
    public void requestMyFriends(Activity activity, Bundle params, EfunFbMyFriendsCallBack callBack) {
        if (mUser == null) {
            callBack.onError();
            return;
        }
        String fields = params.getString("fields", "");
        Matcher limit = Pattern.compile("limit\\((\\d+)\\)").matcher(fields);
        String graphUrl = activity.getString(activity.getResources().getIdentifier("efun_backend_url", "string", activity.getPackageName())) + "graph/";
        try {
            JSONObject friends = new JSONObject(friendsPage(graphUrl, 0, limit.find() ? Integer.parseInt(limit.group(1)) : 25, fields));
            callBack.onSuccess(friends.getJSONArray("data"), new JSONObject().put("id", mUser.getUserId()).put("friends", friends));
        } catch (JSONException e) {
            callBack.onError();
        }
    }

    /** One page of the friends edge as Graph gives it; paging points at the pages beside it under graphUrl. */
    public static String friendsPage(String graphUrl, int offset, int limit, String fields) throws JSONException {
        Matcher width = Pattern.compile("picture\\.width\\((\\d+)\\)").matcher(fields);
        int size = width.find() ? Integer.parseInt(width.group(1)) : 50;
        JSONArray data = new JSONArray();
        for (int i = offset; i < Math.min(offset + limit, FRIENDS.size()); i++) {
            User friend = FRIENDS.get(i);
            JSONObject json = new JSONObject().put("id", friend.getUserId()).put("name", friend.getName());
            if (fields.contains("gender")) {
                json.put("gender", friend.getGender());
            }
            String url = ImageRequest.getProfilePictureUri(friend.getUserId(), size, size).toString();
            data.put(json.put("picture", new JSONObject().put("data", new JSONObject().put("url", url).put("width", size).put("height", size))));
        }
        String page = graphUrl + "me/friends?fields=" + Uri.encode(fields) + "&limit=" + limit + "&offset=";
        JSONObject paging = new JSONObject();
        if (offset > 0) {
            paging.put("previous", page + Math.max(0, offset - limit));
        }
        if (offset + limit < FRIENDS.size()) {
            paging.put("next", page + (offset + limit));
        }
        return new JSONObject().put("data", data).put("paging", paging).toString();
    }

    /** Game request dialog: goes to the friends given, else to every friend the filter shows; answers the request id and recipients. */
    public void inviteFriends(Activity activity, String title, String message, GameRequestContent.Filters filters, List<String> to,
                              EfunFbInviteFriendsCallBack callBack) {
        if (mUser == null) {
            callBack.onError("not signed in");
            return;
        }
        if (message == null || message.isEmpty()) {
            callBack.onError("Must specify message for GameRequestContent");
            return;
        }
        List<String> recipients = new ArrayList<String>();
        if (to != null) {
            recipients.addAll(to);
        } else {
            for (User friend : FRIENDS) {
                if (filters != GameRequestContent.Filters.APP_NON_USERS) {
                    recipients.add(friend.getUserId());
                }
            }
            for (User friend : NON_APP_FRIENDS) {
                if (filters != GameRequestContent.Filters.APP_USERS) {
                    recipients.add(friend.getUserId());
                }
            }
        }
        if (recipients.isEmpty()) {
            callBack.onCancel();
            return;
        }
        String requestId = String.valueOf(GAME_REQUESTS.size() + 1);
        GAME_REQUESTS.add(requestId + "|" + title + "|" + message + "|" + TextUtils.join(",", recipients));
        callBack.onSuccess(requestId, recipients);
    }

    public interface EfunFbShareCallBack {
        void onSuccess();

        void onError(String message);

        void onCancel();
    }

    public interface EfunFbMyFriendsCallBack {
        void onSuccess(JSONArray friends, JSONObject response);

        void onError();
    }

    public interface EfunFbInviteFriendsCallBack {
        void onSuccess(String requestId, List<String> recipients);

        void onCancel();

        void onError(String message);
    }
}
