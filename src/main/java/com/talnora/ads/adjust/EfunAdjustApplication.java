/*
 * Starts the Adjust SDK when the application process is created. It reads the app token from a
 * string resource and uses the sandbox environment for debuggable builds, production otherwise.
 * When no token is configured, it returns before creating any config, so Adjust is not started
 * here.
 */
package com.talnora.ads.adjust;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * 功能描述 : Adjust配置
 */
public class EfunAdjustApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        String appToken = EfunResourceUtil.findStringByName(this, "efunAdjustAppToken");
        // FLAG_DEBUGGABLE is set for debug builds, which selects the sandbox environment.
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        String environment = debuggable ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;

        if (TextUtils.isEmpty(appToken) || TextUtils.isEmpty(environment))
            return;
        EfunLogUtil.logD("appToken:" + appToken + "==environment:" + environment);
        AdjustConfig config = new AdjustConfig(this, appToken, environment);

        // Verbose SDK logging is enabled in both environments.
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
    }

}
