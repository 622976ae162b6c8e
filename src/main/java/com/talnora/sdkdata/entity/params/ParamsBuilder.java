/*
 * Builds the report parameters for a game config. The result is a String map returned as Object,
 * so SDKDataManager.submit can serialize it as its data entry.
 */
package com.talnora.sdkdata.entity.params;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报参数
 */
public class ParamsBuilder {

    /**
     * 游戏配置：游戏代码与传入的配置内容
     */
    public static Object builderGameConfigCn(Context context, String androidManifest) {
        // Keys are "gameCode" and "gameConfig". The passed String is stored under "gameConfig"
        // exactly as given.
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameCode", EfunResConfiguration.getGameCode(context));
        params.put("gameConfig", androidManifest);
        return params;
    }
}
