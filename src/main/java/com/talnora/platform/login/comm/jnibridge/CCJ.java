/*
 * Exposes to native callers the Context held in EfunResConfiguration.mContext, read fresh on each
 * call.
 */
package com.talnora.platform.login.comm.jnibridge;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;

/**
 * C 调 Java：给出应用的 Context
 */
public class CCJ {

    public static Context getContext() {
        return EfunResConfiguration.mContext;
    }
}
