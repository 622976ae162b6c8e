/*
 * Links the password-change screen to its logic: the presenter receives the four typed fields, and
 * the view is told of success.
 */
package com.talnora.tc.modules.change;

import com.talnora.tc.modules.base.BaseView;

/**
 * 修改密码 契约
 */

public interface ChangeContract {
    interface View extends BaseView{
        void changeSucceed(String account,String password);
    }

    interface Presenter{
        void change(String account,String oldPassword,String newPassword,String newPassword2);
    }
}
