/*
 * Stand-in for com.google.firebase.dynamiclinks.PendingDynamicLinkData (Firebase Dynamic Links): the
 * link the app was opened with, and the invitation id it carries (extra "invitation_id").
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri link;
    private final String invitationId;

    PendingDynamicLinkData(Uri link, String invitationId) {
        this.link = link;
        this.invitationId = invitationId;
    }

    public Uri getLink() {
        return link;
    }

    /** Read by FirebaseAppInvite. */
    public String invitationId() {
        return invitationId;
    }
}
