/* Stand-in for the maker's GB login module callback com.talnora.os.global.callback.EfunAccountSettingCallback. */
package com.talnora.os.global.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

public interface EfunAccountSettingCallback {
    void onFinishLogin(LoginParameters loginParameters);

    void onFinishSwitchServer();

    void onFinishBind();

    void onCancel();
}
