/*
 * Stand-in for Facebook's Graph API pages of the friends edge, graph/me/friends?fields=&limit=&offset=:
 * the addresses a page of friends points at (paging next/previous). The friends are those of the
 * Facebook wrapper stand-in; a page outside the list is empty, a request without limit/offset an error.
 */
package com.talnora.backend;

import com.facebook.efun.EfunFacebookProxy;

public final class ShareBackend {

    private ShareBackend() {
    }

    static void register() {
        BackendServer.route("graph/me/friends", (params, body) -> {
            try {
                return EfunFacebookProxy.friendsPage("http://127.0.0.1:" + BackendServer.port() + "/graph/",
                        Integer.parseInt(params.get("offset")), Integer.parseInt(params.get("limit")), String.valueOf(params.get("fields")));
            } catch (Exception e) {
                return "{\"error\":{\"message\":\"limit and offset are required\",\"type\":\"GraphMethodException\",\"code\":100}}";
            }
        });
    }
}
