/*
 * Stand-in for com.google.firebase.appinvite.FirebaseAppInvite (Firebase App Invites): the
 * invitation a dynamic link carries, if any.
 */
package com.google.firebase.appinvite;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class FirebaseAppInvite {

    private final String invitationId;

    private FirebaseAppInvite(String invitationId) {
        this.invitationId = invitationId;
    }

    public static FirebaseAppInvite getInvitation(PendingDynamicLinkData data) {
        return data == null || data.invitationId() == null ? null : new FirebaseAppInvite(data.invitationId());
    }

    public String getInvitationId() {
        return invitationId;
    }
}
