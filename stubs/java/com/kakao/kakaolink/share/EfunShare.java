/*
 * Stand-in for the maker's Kakao wrapper com.kakao.kakaolink.share.EfunShare: sends a KakaoLink message
 * made from a template; each message is recorded.
 */
package com.kakao.kakaolink.share;

import android.app.Activity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EfunShare {

    /** Messages sent, as "templateId|title|content", newest last. */
    public static final List<String> SENT = new CopyOnWriteArrayList<String>();

    public static void share(Activity activity, String templateId, String title, String content, Map<String, String> templateArgs) {
        SENT.add(templateId + "|" + title + "|" + content);
    }
}
