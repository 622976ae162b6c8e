/*
 * Calls a presenter can make on its view: toast, loading, host activity.
 */
package com.talnora.tc.modules.base;

import android.app.Activity;

public interface BaseView {
    void toast(CharSequence text);
    void showLoading();
    boolean hideLoading();
    Activity getAty();
}
