/* Stand-in for the maker's GB login module entrance (com.talnora.os.global): keeps the activity it is set up with. */
package com.talnora.os.global.login.entrance;

import android.app.Activity;

public class EfunLoginPlatform {
    private static final EfunLoginPlatform INSTANCE = new EfunLoginPlatform();
    private Activity activity;

    public static EfunLoginPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }
}
