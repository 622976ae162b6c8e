/*
 * Declares the view callback for a successful bind and the presenter call that binds a third-party
 * id of a given type to an account id.
 */
package com.talnora.tc.modules.third;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.tc.modules.base.BaseView;

public interface ThirdBindContract {
    interface View extends BaseView {

        void bindSucceed(LoginParameters parameters);
    }

    interface Presenter{
        void bind(String efunId,String thirdId,String type);
    }

}
