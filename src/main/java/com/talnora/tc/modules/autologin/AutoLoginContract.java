/*
 * Defines the auto-login screen's view callbacks and its presenter's single login trigger.
 */
package com.talnora.tc.modules.autologin;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.tc.modules.base.BaseView;

public interface AutoLoginContract {
    interface View extends BaseView {
        void loginSucceed(LoginParameters params);

        void loginFail();

        void macNoticeDialog(LoginParameters params);

        void macWarnDialog(String message);
    }

    interface Presenter {
        void login();
    }
}
