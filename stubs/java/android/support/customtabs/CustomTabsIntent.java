/*
 * Stand-in for android.support.customtabs.CustomTabsIntent (Android support library custom tabs):
 * opens the URL with the platform's ACTION_VIEW intent.
 */
package android.support.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class CustomTabsIntent {

    public final Intent intent;
    public final Bundle startAnimationBundle;

    CustomTabsIntent(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent, startAnimationBundle);
    }

    public static final class Builder {
        private final Intent intent = new Intent(Intent.ACTION_VIEW);

        public Builder enableUrlBarHiding() {
            intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
            return this;
        }

        /**
         * Unlike the support library, no custom-tabs session extra is added, so this is a plain
         * view intent.
         */
        public CustomTabsIntent build() {
            return new CustomTabsIntent(intent, null);
        }
    }
}
