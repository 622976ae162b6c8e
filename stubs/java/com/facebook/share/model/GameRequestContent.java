/* Stand-in for the Facebook SDK's com.facebook.share.model.GameRequestContent: the friend filters of a game request. */
package com.facebook.share.model;

public final class GameRequestContent {

    public enum Filters {
        APP_USERS,
        APP_NON_USERS
    }
}
