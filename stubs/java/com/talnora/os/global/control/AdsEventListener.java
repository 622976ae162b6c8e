/* Stand-in for the maker's GB login module base com.talnora.os.global.control.AdsEventListener: the login and register events it reports. */
package com.talnora.os.global.control;

import android.content.Context;

public abstract class AdsEventListener {
    public abstract void loginEvent(Context context, int code);

    public abstract void registerEvent(Context context, int code);
}
