/*
 * Fetches the response of code_code.shtml with no form parameters. Callers use getResponse, which
 * returns the raw HttpResponse, because efunRequestServer only runs the base call and returns
 * null.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.http.HttpResponse;

public class EfunGetVerCodeImp extends EfunBaseLoginDao {


    @Override
    @Deprecated
    public String efunRequestServer() throws EfunException {

        super.efunRequestServer();
        return null;
    }

    public HttpResponse getResponse() {

        HttpResponse response = doHttpRequest("code_code.shtml", null);
        return response;
    }
}
