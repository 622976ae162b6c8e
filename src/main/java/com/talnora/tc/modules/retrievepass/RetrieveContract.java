/*
 * Pairs view callbacks with presenter actions for password retrieval: requesting a code, changing
 * the password and checking an account's phone or email bindings.
 */
package com.talnora.tc.modules.retrievepass;

import com.talnora.tc.modules.base.BaseView;
import com.talnora.tc.network.been.UserAuthMsgResponse;

public interface RetrieveContract {
    interface View extends BaseView {
        void toastVerificationCode();

        void changeSucceed(String account, String password);

        void handleBindState(UserAuthMsgResponse response);

    }

    interface Presenter {

        void getVerificationCode(String account, String intervalType);

        void changePassword(String account, String newPass, String confirmPassword, String type, String verificationCode);

        void checkBindState(String account);
    }
}
