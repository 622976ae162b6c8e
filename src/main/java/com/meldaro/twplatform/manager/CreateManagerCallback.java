/*
 * Receives CreateManager's parsed results, each tagged with the caller's time, or the failed
 * interface address.
 */
package com.meldaro.twplatform.manager;

import com.meldaro.twplatform.manager.bean.FloatingButtons;
import com.meldaro.twplatform.manager.bean.MemberInfo;

/**
 * 返回结果
 */
public interface CreateManagerCallback {
    void floatButton(FloatingButtons bean, long time);
    void memberInfo(MemberInfo info, long time);
    void error(String interfaceAddr);
}
