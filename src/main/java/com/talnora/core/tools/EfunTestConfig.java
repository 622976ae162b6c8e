/*
 * Decides test mode from the debuggable flag of the app recorded in EfunResConfiguration.mContext,
 * and reports false before any context has been recorded.
 */
package com.talnora.core.tools;

import android.content.pm.ApplicationInfo;

import com.talnora.core.res.EfunResConfiguration;

public class EfunTestConfig {

    /**
     * 测试模式: 应用以 debuggable 方式打包
     */
    public static boolean isEfunTest() {
        return EfunResConfiguration.mContext != null
                && (EfunResConfiguration.mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
