/*
 * Unified switch DAO: builds the switch form from the command's parameters, posts it to
 * "standard_switch.shtml" and returns the converted response.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

public class EfunSwitchImpl extends EfunBaseLoginDao {

    @Override
    public String efunRequestServer() throws EfunException {

        super.efunRequestServer();
        String resultJson = null;
        if (parameters != null) {
            Map<String, String> nameValuePair = EfunParamsBuilder.buildSwitchParams(parameters);
            if (nameValuePair != null) {
                // When both domains are empty or both requests return nothing, doRequest gives
                // null, which goes to the converter as is.
                resultJson = EfunJSONUtil.efunTransformToJSONStr(doRequest("standard_switch.shtml", nameValuePair));
            }
        }
        return resultJson;
    }
}
