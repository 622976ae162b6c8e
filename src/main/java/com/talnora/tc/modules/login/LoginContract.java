package com.talnora.tc.modules.login;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.tc.modules.base.BaseView;

/**
 * Pairs the login page with its presenter; the presenter only calls back through View after a
 * successful login.
 */
public interface LoginContract {
    interface View extends BaseView {

        /**
         * 登录成功。
         *
         * @param parameters 玩家信息。
         */
        void loginSucceed(LoginParameters parameters);
    }

    interface Presenter {

        /**
         * 登录。
         *
         * @param account  玩家帐号。
         * @param password 玩家密码。
         */
        void login(String account, String password);
    }
}
