/* Stand-in for the maker's AE login module entrance (com.talnora.os.login): keeps the domains it is set up with. */
package com.talnora.os.login.entrance;

import android.app.Activity;

public class EfunLoginPlatform {
    private static final EfunLoginPlatform INSTANCE = new EfunLoginPlatform();
    private String preferredUrl;
    private String spareUrl;

    public static EfunLoginPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String preferredUrl, String spareUrl) {
        this.preferredUrl = preferredUrl;
        this.spareUrl = spareUrl;
    }
}
