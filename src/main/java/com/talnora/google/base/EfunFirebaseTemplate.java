/*
 * Base for Firebase push flows: subclasses implement login, language change and logout, and reuse
 * the protected helpers here. The helpers cover topic subscription, SharedPreferences caching,
 * language lookup, token checks and building request URLs. The topic helpers skip null or empty
 * names. Each cache helper opens the named preferences file in private mode and writes with
 * commit.
 */
package com.talnora.google.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.google.EfunFirebaseInstanceIDService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class EfunFirebaseTemplate{

    public abstract void loginIn(Context activity,EfunFirebaseBean mData);

    public abstract void changeLanguage(Context activity,EfunFirebaseBean mData);

    public abstract void loginOut(Context activity,EfunFirebaseBean mData);


    protected void subTopic(String topicName) {
        if (topicName == null||"".equals(topicName)) {
            return;
        }
        EfunLogUtil.logI("sub topicName:" + topicName);
        FirebaseMessaging.getInstance().subscribeToTopic(topicName);
    }

    protected void unSubTopic(String topicName) {
        if (topicName == null||"".equals(topicName)) {
            return;
        }
        EfunLogUtil.logI("unSub topicName:" + topicName);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName);
    }

    protected void saveLocalCache(Context activity,String dbName,String key,String value){
        SharedPreferences sp = activity.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString(key, value);
        // commit writes synchronously, so the value is stored before this method returns.
        et.commit();
    }

    protected void removeLocalCacheByKey(Context activity,String dbName,String key){
        SharedPreferences sp = activity.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.remove(key);
        et.commit();
    }

    protected void removeLocalCache(Context context,String dbName){
        SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        // Removes every key in the named file, not only keys this class wrote.
        et.clear();
        et.commit();
    }

    protected String getLocalCacheByKey(Context context,String dbName,String key){
        SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        // A missing key reads as TYPE_DEFAULT, the empty string, so an absent key looks the same
        // as one saved empty.
        String value = sp.getString(key, EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType());
        return value;
    }

    protected Map<String, ?> getLocalCacheMap(Context context,String dbName){
        SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        // Every entry of the file is returned, and values may be of any stored type, hence the
        // wildcard.
        Map<String, ?> map = sp.getAll();
        return map;
    }

    protected String getLocalLanguage(Context context){
        String language = EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context);
        return language;
    }

    protected boolean hasToken(Context context){
        return EfunFirebaseInstanceIDService.hasToken(context);
    }

    /**
     * 初始化配置多个url地址
     * @param context
     * @param retopic
     * @return
     */
    protected List<String> getRequestUrl(Context context,String retopic){
        List<String> list = new ArrayList<>();
        String preferredUrl = EfunDynamicUrl.getDynamicUrl(context, "efunDistributePreferredUrl");
        String distributeSpareUrl = EfunDynamicUrl.getDynamicUrl(context, "efunDistributeSpareUrl");
        // The dynamic URLs are used only when both are non-empty. If either is missing, at most
        // one URL is built from the ADDRESS resource instead.
        if (preferredUrl == null || preferredUrl.length() <= 0
                || distributeSpareUrl == null || distributeSpareUrl.length() <= 0) {
            String url = EfunHttpInterfaceEnum.ADDRESS.getAddress(context);
            // getAddress always ends in a slash, so a bare "/" means the resource held nothing
            // else; then no URL is added and the list comes back empty.
            if (!url.equals("/")) {
                // Adds the firebase/ segment unless the address already contains that text
                // anywhere. For example, host/ with retopic userGuild.shtml gives
                // host/firebase/userGuild.shtml.
                if (!url.contains("firebase")) {
                    url = url + "firebase/";
                }
                list.add(url + retopic);
            }
        } else {
            // The preferred URL goes first and the spare second, each joined with one slash: pref
            // and pref/ both give pref/firebase/<retopic>.
            String url = preferredUrl + (preferredUrl.endsWith("/") ? "firebase/" + retopic : "/firebase/" + retopic);
            list.add(url);
            String url2 = distributeSpareUrl + (distributeSpareUrl.endsWith("/") ? "firebase/" + retopic
                    : "/firebase/" + retopic);
            list.add(url2);
        }
        return list;
    }

}
