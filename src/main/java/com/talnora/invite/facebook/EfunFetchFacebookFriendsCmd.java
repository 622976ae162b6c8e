/*
 * Wraps a single HTTP GET as an EfunCommand: the URL is fixed at construction, and execute stores
 * the response body for getResponse to return.
 */
package com.talnora.invite.facebook;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.command.abstracts.EfunCommand;

public class EfunFetchFacebookFriendsCmd extends EfunCommand {

    
    private String url;
    
    private String response;

    public EfunFetchFacebookFriendsCmd(String url) {
        super();
        this.url = url;
    }
    
    @Override
    public String getResponse() {
        return response;
    }

    @Override
    public void execute() throws Exception {
        // The response stays null until execute runs. Any exception from HttpRequest.get passes to
        // the caller, and response keeps its previous value.
        response = HttpRequest.get(url, null, false);
    }
}
