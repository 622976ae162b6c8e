/*
 * Stand-in for com.google.android.gms.appinvite.AppInviteInvitation (Google App Invites): builds the
 * invite intent for Google Play services and reads the ids of the invitations sent from its result.
 */
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppInviteInvitation {

    static final String EXTRA_IDS = "com.google.android.gms.appinvite.RESULT_INVITATION_IDS";

    public static String[] getInvitationIds(int resultCode, Intent result) {
        String[] ids = resultCode == Activity.RESULT_OK && result != null ? result.getStringArrayExtra(EXTRA_IDS) : null;
        return ids == null ? new String[0] : ids;
    }

    public static class IntentBuilder {
        private final Intent intent = new Intent("com.google.android.gms.appinvite.ACTION_APP_INVITE").setPackage("com.google.android.gms");

        public IntentBuilder(CharSequence title) {
            intent.putExtra("com.google.android.gms.appinvite.TITLE", title);
        }

        /**
         * No length check here; Play services throws IllegalArgumentException past its
         * 100-character limit.
         */
        public IntentBuilder setMessage(CharSequence message) {
            intent.putExtra("com.google.android.gms.appinvite.MESSAGE", message);
            return this;
        }

        public IntentBuilder setCustomImage(Uri uri) {
            intent.putExtra("com.google.android.gms.appinvite.CUSTOM_IMAGE", uri);
            return this;
        }

        /**
         * No length check here; Play services requires 2 to 20 characters and throws otherwise.
         */
        public IntentBuilder setCallToActionText(CharSequence text) {
            intent.putExtra("com.google.android.gms.appinvite.CALL_TO_ACTION_TEXT", text);
            return this;
        }

        public IntentBuilder setDeepLink(Uri uri) {
            intent.putExtra("com.google.android.gms.appinvite.DEEP_LINK", uri);
            return this;
        }

        public IntentBuilder setOtherPlatformsTargetApplication(int platform, String clientId) {
            intent.putExtra("com.google.android.gms.appinvite.TARGET_APP_" + platform, clientId);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
