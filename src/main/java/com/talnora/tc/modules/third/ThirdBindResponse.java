package com.talnora.tc.modules.third;

import com.talnora.tc.network.been.LoginResponse;

/**
 * 三方帐号绑定新帐号的结果（含登录信息）
 */
public class ThirdBindResponse extends LoginResponse {
}
