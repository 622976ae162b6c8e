/* Stand-in for the maker's Facebook wrapper type com.facebook.efun.InviteFriend (an invitable friend of the old invite API, no longer served). */
package com.facebook.efun;

public class InviteFriend {
}
