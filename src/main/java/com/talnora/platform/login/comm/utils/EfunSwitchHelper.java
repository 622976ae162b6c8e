/*
 * Fetches unified switch settings for a type-names string and caches successful results in a
 * process-wide map. On a cache hit the callback is answered at once on the calling thread. On a
 * miss EfunSwitchCmd runs asynchronously, and its callback parses the response, caches it only for
 * code 1000, then reports it. cleanUnifySwitch empties the cache, so the next call for any key
 * goes back to the server.
 */
package com.talnora.platform.login.comm.utils;

import android.app.Activity;
import android.content.Context;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.execute.EfunSwitchCmd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 统一开关：按类型名请求，结果（code 1000）按类型名缓存，cleanUnifySwitch 清除
 */
public class EfunSwitchHelper {

    /**
     * Keyed by the exact typeNames string, so "a,b" and "b,a" are separate entries. It is a
     * concurrent map because it is read here and written from the command callback.
     */
    private static final Map<String, SwitchParameters> SWITCHES = new ConcurrentHashMap<String, SwitchParameters>();

    public static void switchInitByTypeNames(Context context, final String typeNames, final OnEfunSwitchCallBack callBack) {
        // Two calls that miss for the same key each start a request, and the later success
        // overwrites the earlier entry.
        SwitchParameters cached = SWITCHES.get(typeNames);
        if (cached != null) {
            if (callBack != null) {
                callBack.switchCallBack(cached);
            }
            return;
        }
        EfunSwitchCmd cmd = new EfunSwitchCmd(context, typeNames);
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                SwitchParameters parameters = new SwitchParameters(command.getResponse());
                // A failed response still reaches the callback but is not cached, so the next call
                // for that key retries.
                if ("1000".equals(parameters.getCode())) {
                    SWITCHES.put(typeNames, parameters);
                }
                if (callBack != null) {
                    callBack.switchCallBack(parameters);
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(context, cmd);
    }

    public static void cleanUnifySwitch(Activity activity) {
        // Drops every cached entry regardless of key.
        SWITCHES.clear();
    }
}
