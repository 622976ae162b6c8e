/*
 * Asks the server about a login name. It runs the base call, logs the parameters, builds form
 * fields with EfunParamsBuilder and posts them to standard_checkLoginName.shtml.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

public class EfunCheckLoginNameImpl extends EfunBaseLoginDao {

    @Override
    public String efunRequestServer() throws EfunException {

        super.efunRequestServer();
        String resultJson = null;
        // Null parameters or a null field map skip the request and leave the result null.
        if (parameters != null) {
            EfunLogUtil.logD(parameters.toString());
            Map<String, String> nameValuePair = EfunParamsBuilder.buildCheckLoginName(parameters);
            if (nameValuePair != null) {
                resultJson = EfunJSONUtil.efunTransformToJSONStr(doRequest("standard_checkLoginName.shtml", nameValuePair));
            }
        }
        return resultJson;
    }

}
