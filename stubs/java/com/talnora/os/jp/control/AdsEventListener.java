/* Stand-in for the maker's JP login module base com.talnora.os.jp.control.AdsEventListener: the login and register events it reports. */
package com.talnora.os.jp.control;

import android.content.Context;

public abstract class AdsEventListener {
    public abstract void loginEvent(Context context, int code);

    public abstract void registerEvent(Context context, int code);
}
