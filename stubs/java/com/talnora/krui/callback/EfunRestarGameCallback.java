/* Stand-in for the maker's KR UI module com.talnora.krui.callback.EfunRestarGameCallback: keeps the listener told of login results. */
package com.talnora.krui.callback;

public class EfunRestarGameCallback {

    private static EfunLoginResultImpl loginResults;

    public static void setLoginResults(EfunLoginResultImpl results) {
        loginResults = results;
    }

    public static EfunLoginResultImpl getLoginResults() {
        return loginResults;
    }
}
