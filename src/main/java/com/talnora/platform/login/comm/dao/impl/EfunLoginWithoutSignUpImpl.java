/*
 * Performs a third-party login that needs no sign-up. It posts the built form fields to
 * third_thirdPlateLoginV2.shtml and returns the reply as JSON.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;
import com.talnora.platform.login.comm.utils.LoinStringUtil;

import java.util.Map;

public class EfunLoginWithoutSignUpImpl extends EfunBaseLoginDao {

    @Override
    public String efunRequestServer() throws EfunException {

        super.efunRequestServer();
        String resultJson = null;
        if (parameters != null) {
            EfunLogUtil.logD(parameters.toString());
            // An empty third-party ID short-circuits to emptyReturn, so no network request is made
            // for it.
            if (LoinStringUtil.isEmpty(parameters.getThirdPlateId())) {
                resultJson = emptyReturn();
            } else {
                Map<String, String> nameValuePair = EfunParamsBuilder.buildLoginWithoutSignUpParams(parameters);
                // If the builder returns null, resultJson stays null.
                if (nameValuePair != null) {
                    resultJson = EfunJSONUtil.efunTransformToJSONStr(doRequest("third_thirdPlateLoginV2.shtml", nameValuePair));
                }
            }
        }
        return resultJson;
    }
}
