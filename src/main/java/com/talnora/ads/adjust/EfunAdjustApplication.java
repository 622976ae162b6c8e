package com.talnora.ads.adjust;

import android.app.Application;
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
        String environment = AdjustConfig.ENVIRONMENT_SANDBOX;

        if (TextUtils.isEmpty(appToken) || TextUtils.isEmpty(environment))
            return;
        EfunLogUtil.logD("appToken:" + appToken + "==environment:" + environment);
        AdjustConfig config = new AdjustConfig(this, appToken, environment);

        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
    }

}
