/*
 * Defines the view and presenter pair for the home login page: the presenter starts each login
 * route, and the view gets back a successful login or one of two device-login dialogs.
 */
package com.talnora.tc.modules.home;

import android.app.Activity;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.tc.modules.base.BaseView;

public interface HomeContract {

    interface View extends BaseView {

        void loginSucceed(LoginParameters params);

        void macNoticeDialog(LoginParameters params);

        void macWarnDialog(String message);
    }

    interface Presenter {

        void googleLogin();

        void facebookLogin(Activity activity);

        void macLogin();

        void bahaLogin();

        void eappLogin(String userUid, String userSign, String userName,String loginType);

    }
}
