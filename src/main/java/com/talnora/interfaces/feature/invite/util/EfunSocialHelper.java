/*
 * Turns a JSON array of friend objects into EfunSocialUserInfo items. Each object gives its name,
 * gender and id, and, when a nested picture.data object exists, that object's url, width and
 * height. A null or empty array gives back null rather than an empty list, so callers must check
 * for null.
 */
package com.talnora.interfaces.feature.invite.util;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.sdk.entrance.entity.EfunSocialUserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EfunSocialHelper {
    private static String TAG = EfunSocialHelper.class.getSimpleName();

    /**
     * 解析好友列表
     */
    public static ArrayList<EfunSocialUserInfo> parseFriendList(Context context, JSONArray friends) {
        // 返回数据
        ArrayList<EfunSocialUserInfo> resultLst = null;

        if (friends == null) {
            EfunLogUtil.logI(TAG, "好友列表为空");
        } else {
            int length = friends.length();
            if (length < 1) {
                EfunLogUtil.logI(TAG, "好友列表为空");
            } else {
                // The list is created only once at least one element exists; an array of three
                // objects gives three entries in the same order.
                resultLst = new ArrayList<EfunSocialUserInfo>();
                for (int i = 0; i < length; i++) {
                    JSONObject json = friends.optJSONObject(i);
                    EfunSocialUserInfo appUser = new EfunSocialUserInfo();
                    // name 用戶呢稱
                    appUser.setDisplayUserName(json.optString("name"));
                    // gender 性別
                    appUser.setGender(json.optString("gender"));
                    // id 平台用戶ID
                    appUser.setThirdId(json.optString("id"));
                    // Icon fields stay unset unless both picture and picture.data are objects.
                    // optString gives "" and optInt gives 0 for missing keys, so
                    // {"data":{"url":"u"}} yields width 0 and height 0.
                    JSONObject picture = json.optJSONObject("picture");
                    if (picture != null) {
                        JSONObject data = picture.optJSONObject("data");
                        if (data != null) {
                            // url用戶頭像圖地址
                            appUser.setIconUrl(data.optString("url"));
                            // 取得圖寛度
                            appUser.setIconWidth(data.optInt("width"));
                            // 取得圖高度
                            appUser.setIconHeight(data.optInt("height"));
                        }
                    }
                    // 添加到结果
                    resultLst.add(appUser);
                }
            }
        }

        return resultLst;
    }
}
