package com.talnora.sdk.callback;

/**
 * Efun member center后台回调
 *
 */
public interface EfunMemberCenterCallback {

    /** 用户登录 */
    public static final int TYPE_LOGIN = 1;

    /** 用户登出 */
    public static final int TYPE_LOGOUT = 2;

    /** 服务器切换 */
    public static final int TYPE_SWITCH_SERVER = 3;

    /** 账号绑定 */
    public static final int TYPE_BIND = 4;

    /** 账号注销 */
    public static final int TYPE_CANCEL = 5;

    /**
     * 进入member center更新結果返回
     * @param type 跳转返回结果
     * @param obj 携带的参数
     */
    public void onProcessFinished(int type, Object obj);

}
