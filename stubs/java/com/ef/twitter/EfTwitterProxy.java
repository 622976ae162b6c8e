/*
 * Stand-in for the maker's Twitter wrapper com.ef.twitter.EfTwitterProxy: posts a tweet (text, link and
 * photo), keeps it, and calls back with its id; a tweet over 280 characters fails, as on Twitter.
 */
package com.ef.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EfTwitterProxy {

    /** Tweets posted, as "id|text|photo", oldest first. */
    public static final List<String> TWEETS = new CopyOnWriteArrayList<String>();

    public void twitterShare(Activity activity, String text, Uri photo, String link, TweetShareCallback callback) {
        String status = link == null || link.isEmpty() ? String.valueOf(text) : text + " " + link;
        if (status.length() > 280) {
            callback.onShareFailed();
            return;
        }
        long id = TWEETS.size() + 1;
        TWEETS.add(id + "|" + status + "|" + photo);
        callback.onShareSuccess(id);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
