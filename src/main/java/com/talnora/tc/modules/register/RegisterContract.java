/*
 * Contract between the register screen and its presenter: the presenter gets the account and both
 * password entries, and the view is told on success with the credentials to use.
 */
package com.talnora.tc.modules.register;

import com.talnora.tc.modules.base.BaseView;

/**
 * 注册帐号 契约
 */
public interface RegisterContract {
    interface View extends BaseView {
        void registerSucceed(String account, String password);
    }

    interface Presenter {
        void register(String account, String password, String password2);
    }
}
