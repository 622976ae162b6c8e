/*
 * Fetches a verification code response outside the EfunBaseCmd path.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.http.HttpResponse;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.platform.login.comm.dao.impl.EfunGetVerCodeImp;

public class EfunGetVerCodeCmd extends EfunCommand {

    private Context context;

    /**
     * Stays null until execute succeeds. Until then getResponse and getRawResponseData both return
     * null, so execute must run first.
     */
    private HttpResponse response;

    private EfunGetVerCodeImp dao;


    @Override
    public byte[] getRawResponseData() {
        byte[] data = response == null ? null : response.getRawData();

        return data;
    }

    public EfunGetVerCodeCmd(Context context) {
        super();
        this.context = context;
        dao = new EfunGetVerCodeImp();
    }


    @Override
    public String getResponse() {
        String result = response == null ? null : response.getResult();
        return result;
    }

    @Override
    public void execute() throws Exception {

        // The login preferred and spare URLs are read on each execute and handed to the dao before
        // the request.
        String preferUrl = EfunResConfiguration.getLoginPreferredUrl(context);
        String spareUrl = EfunResConfiguration.getLoginSpareUrl(context);
        dao.setPreferredUrl(preferUrl);
        dao.setSparedUrl(spareUrl);
        response = dao.getResponse();
    }

}
