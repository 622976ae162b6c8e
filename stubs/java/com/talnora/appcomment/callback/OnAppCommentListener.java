/* Stand-in for the maker's app-review module listener com.talnora.appcomment.callback.OnAppCommentListener. */
package com.talnora.appcomment.callback;

public interface OnAppCommentListener {
    void onClose();
}
