/* Stand-in for the maker's Google Play billing module (com.talnora.googlepay.efuntask): opens the web pay page of an order. */
package com.talnora.googlepay.efuntask;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.googlepay.bean.WebOrderBean;

import java.util.Map;
import java.util.UUID;

public class EfunPayUtil {

    /** The official site's pay page for the order, opened in the given Intent's page as "activityUrl". */
    public static void startGWWallet(Activity activity, WebOrderBean orderBean, Intent intent) {
        Map<String, String> params = orderBean.toParams();
        params.put("orderId", UUID.randomUUID().toString());
        params.put("gameCode", EfunResConfiguration.getGameCode(activity));
        intent.putExtra("activityUrl", webPayPage(EfunResConfiguration.getEfunPayPreferredUrl(activity), params));
        activity.startActivity(intent);
    }

    /** The web pay page's address on the pay domain for an order. */
    public static String webPayPage(String domain, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(domain.endsWith("/") ? domain + "pay_webPage.shtml" : domain + "/pay_webPage.shtml").buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return builder.build().toString();
    }
}
