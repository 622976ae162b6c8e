/* Stand-in for the maker's Twitter wrapper callback com.ef.twitter.TweetShareCallback. */
package com.ef.twitter;

public interface TweetShareCallback {

    void onShareSuccess(long tweetId);

    void onShareFailed();

    void onUserCanceled();
}
