/*
 * Binding DAO: turns the command's parameters into the binding form, posts it to
 * "third_bind.shtml" and returns the converted response.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

public class EfunBindImpl extends EfunBaseLoginDao {

    @Override
    public String efunRequestServer() throws EfunException {

        super.efunRequestServer();
        String resultJson = null;
        // Without parameters, or if the builder returns null, no request is sent and null is
        // returned.
        if (parameters != null) {
            Map<String, String> nameValuePair = EfunParamsBuilder.buildBindParams(parameters);
            if (nameValuePair != null) {
                resultJson = EfunJSONUtil.efunTransformToJSONStr(doRequest("third_bind.shtml", nameValuePair));
            }
        }
        return resultJson;
    }
}
