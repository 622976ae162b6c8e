/*
 * Lazy singleton around Firebase Remote Config that fetches one value by key and passes it to a
 * listener as the requested type. getInstance must be called first: it stores the latest Context
 * in a static field and builds the instance only once. Construction sets up Remote Config only if
 * a token already exists. If there was none, mFirebaseRemoteConfig stays null and every getValue
 * reports null, since later getInstance calls do not rebuild the instance.
 */
package com.talnora.google.config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.talnora.core.tools.EfunTestConfig;
import com.talnora.google.EfunFirebaseInstanceIDService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/**
 * firebase-Config配置
 */
public class EfunConfigClz {

    private static EfunConfigClz clz;

    /**
     * Overwritten on every getInstance call; configInit reads it, so it must be set before the
     * constructor runs.
     */
    private static Context context;

    FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * 已获取token时才初始化RemoteConfig，测试环境下开启开发者模式
     */
    private void configInit() {
        // Without a token the field stays null, which getValue checks before fetching.
        if (EfunFirebaseInstanceIDService.getToken_2(context) != null) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            if (null != mFirebaseRemoteConfig){
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(EfunTestConfig.isEfunTest())
                        .build();
                mFirebaseRemoteConfig.setConfigSettings(configSettings);
            }
        }
    }

    private EfunConfigClz() {
        configInit();
    }

    /**
     * 务必调用
     *
     * @param con
     * @return
     */
    public synchronized static EfunConfigClz getInstance(Context con) {
        // Assigned before construction because configInit reads this static field.
        context = con;
        if (clz == null) {
            clz = new EfunConfigClz();
        }
        return clz;
    }

    /**
     * @param key           服务器上设置的key，对应的字符串
     * @param time          缓存过期时间(秒)，小于等于0时使用默认的12小时
     * @param resutType     针对不同的需求，可以返回的值：简单粗暴，不需要去进行强转
     * @param listener      返回值的监听器
     */
    public void getValue(final String key, long time, final EfunConfigTypeEnum resutType, final EfunConfigListener listener) {
        if (mFirebaseRemoteConfig == null) {
            listener.result(null);
            return;
        }
        // 默认缓存12小时
        long cacheExpiration = 12*60*60L;
        if (time > 0) {
            cacheExpiration = time;
        }
        // Developer mode, set from the test flag, forces a zero expiry so each fetch goes to the
        // server. Otherwise a time of 600 gives 600 seconds, and a time of 0 gives 43200.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Fetched values reach the getters only after activation.
                            mFirebaseRemoteConfig.activateFetched();
                        } else {
                            // On failure the listener gets null and no typed lookup runs.
                            Log.i("configdev", "isError");
                            listener.result(null);
                            return;
                        }
                        Object value=null;
                        // The type picks the getter; a null type matches no branch and the
                        // listener receives null.
                        if(resutType== EfunConfigTypeEnum.TYPE_BOOLEAN){
                            value=mFirebaseRemoteConfig.getBoolean(key);
                        }else if (resutType==EfunConfigTypeEnum.TYPE_BYTEARRAY){
                            value=mFirebaseRemoteConfig.getByteArray(key);
                        } else if (resutType==EfunConfigTypeEnum.TYPE_DOUBLE){
                            value=mFirebaseRemoteConfig.getDouble(key);
                        } else if (resutType==EfunConfigTypeEnum.TYPE_LONG){
                            value=mFirebaseRemoteConfig.getLong(key);
                        } else if (resutType==EfunConfigTypeEnum.TYPE_STRING){
                            value=mFirebaseRemoteConfig.getString(key);
                        }
                        listener.result(value);
                    }
                });
    }

}
