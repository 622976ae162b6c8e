package com.talnora.sdk.callback;

/**
 * Efun sdk 账号绑定回调
 *
 */
public interface EfunBindCallback {

    //绑定成功
    int BOUND = 1;
    //绑定失败，未绑定
    int UNBOUND = 2;
    //绑定失败，失败view关闭
    int VIEW_CLOSED = 3;

    /**
     * 返回结果
     * @param state 绑定结果
     * @param msg 错误提示
     */
    public void onBindResult(int state, String msg);

}
