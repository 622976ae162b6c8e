/*
 * Stand-in for the maker's GB customer-service module com.talnora.os.global.cs.entrance.EfunGlobalCsManager:
 * opens the customer-service page (cs.html on the web domain efunPlatformWebPreferredUrl) for the login and role given.
 */
package com.talnora.os.global.cs.entrance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talnora.core.tools.EfunResourceUtil;

import java.util.HashMap;
import java.util.Map;

public class EfunGlobalCsManager {

    public static void startCustomerServiceSystem(Activity activity, HashMap<String, String> params) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, page(activity, "cs.html", params)));
    }

    private static Uri page(Activity activity, String page, Map<String, String> params) {
        Uri.Builder url = Uri.parse(EfunResourceUtil.findStringByName(activity, "efunPlatformWebPreferredUrl"))
                .buildUpon().appendEncodedPath(page);
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.appendQueryParameter(e.getKey(), e.getValue());
        }
        return url.build();
    }
}
