/*
 * Sends signed report requests to a list of server URLs in the background and turns the JSON reply
 * into callback calls. requestHttp picks a parameter builder by the entity's operation type and
 * stores the result in the map field. It then runs an EfunFirebaseAsync task: onPreExecute calls
 * beforeRequest, doBackground tries the URLs in order, and onPostExcute hands the first usable
 * reply to httpResult. Each builder adds a millisecond timestamp and passes the map through
 * EfunSignature.signaturMap, whose return value is what gets sent.
 */
package com.talnora.google.http;

import android.content.Context;
import android.util.Log;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.http.encrypt.EfunSignature;
import com.talnora.google.http.tools.EfunFirebaseAsync;
import com.talnora.google.http.tools.FirebaseHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向efun上报
 */

public class EfunFirebaseHttp {
    /**
     * Holds the parameters of the request being prepared; the background task reads this field
     * when it runs.
     */
    Map<String,String> map = null;

    List<String> urls = new ArrayList<>();

    public void requestHttp(final Context context, List<String> urls, final FirebaseHttpEntity entity){
        if(urls==null||urls.size()<0){
            Log.e("efun","sdk本地和动态域名未配置firebase的域名[string.xml efunFirebaseUrl  动态域名efunDistributePreferredUrl]");
            return;
        }
        // operationType must be set on the entity, because switching on a null enum throws
        // NullPointerException.
        switch (entity.getOperationType()) {
            case LOGIN_INIT:
                map = createLoginInitMap(context,entity);
                break;
            case GUILD_INIT:
                map = createGuildInitMap(context,entity);
                break;
            case GUILD_STATE:
                map = createGuildState(context,entity);
                break;
            case DEVICE_REMOVE:
                map = createDeviceAction(context,entity,false);
                break;
            case DEVICE_JION:
                map = createDeviceAction(context,entity,true);
                break;
            case LANGUAGE_CHANGE:
                map = createLanguage(context,entity);
                break;
            case GROUP_SWITCH:
                map = createGroupSwitch(context,entity);
                break;
            case GROUP_JOIN:
                map = createAddTopic(context,entity);
                break;
            default:
                break;
        }
        // With a null map nothing is sent and the callback is never invoked.
        if(map!=null) {
            new EfunFirebaseAsync() {
                @Override
                public void onPreExecute() {
                    if(entity.getCallback()!=null){
                        entity.getCallback().beforeRequest();
                    }
                }

                @Override
                public void onPostExcute(String result) {
                    httpResult(result, entity.getCallback());
                }

                @Override
                public String doBackground() {
                    // Falls back across the URLs: the first non-null, non-empty response wins and
                    // later URLs are not tried. If every URL fails, the task returns null, which
                    // httpResult reports as error "10000".
                    String value = null;
                    for(int i=0;i<urls.size();i++){
                        String url = urls.get(i);
                        String reslult = new FirebaseHttpRequest().request(url, map);
                        if(reslult!=null && reslult.length()>0){
                            value = reslult;
                            break;
                        }
                    }
                    return value;
                }
            }.excute();
        }
    }

    /**
     * 处理http返回的结果，做统一处理
     */
    private void httpResult(final String result, EfunFirebaseCallback callback){
        // An empty or null reply gives requestError("10000", null). resultCode "1000" or "0000"
        // gives requestSuccess followed by success with the raw reply. Any other code gives
        // requestError with the reply's message, and unparsable JSON gives requestError("10001",
        // null).
        if(result==null || "".equals(result)){
            if(callback!=null){
                callback.requestError("10000",null);
            }
            return;
        }
        try {
            JSONObject job = new JSONObject(result);
            // getString throws JSONException when resultCode is absent, so such a reply is
            // reported as "10001" by the catch block.
            String resultCode = job.getString("resultCode");
            if("1000".equals(resultCode)||"0000".equals(resultCode)){
                if(callback!=null) {
                    callback.requestSuccess();
                    callback.success(result);
                }
            }else{
                if(callback!=null) {
                    // getString also throws when message is absent, so a failure reply without a
                    // message is reported as "10001" instead of its own code.
                    String message = job.getString("message");
                    callback.requestError(resultCode,message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if(callback!=null) {
                callback.requestError("10001",null);
            }
        }
    }

    /**
     * 创建登录初始化的map
     * @param context
     * @param entity
     * @return
     */
    private Map<String,String> createLoginInitMap(Context context,FirebaseHttpEntity entity){
        // Login init sends userId, timestamp, gameCode and language; createLanguage builds exactly
        // the same keys.
        Map<String,String> map = new HashMap<>();
        map.put("userId",entity.getUserId());
        map.put("timestamp",System.currentTimeMillis()+"");
        map.put("gameCode", EfunResConfiguration.getGameCode(context));
        map.put("language", entity.getLanguage());
        return EfunSignature.signaturMap(context, map);
    }

    /**
     * 创建公会初始化的map
     * @param context
     * @param entity
     * @return
     */
    private Map<String,String> createGuildInitMap(Context context,FirebaseHttpEntity entity){
        Map<String,String> map = new HashMap<>();
        map.put("userId",entity.getUserId());
        map.put("timestamp",System.currentTimeMillis()+"");
        map.put("gameCode", EfunResConfiguration.getGameCode(context));
        map.put("language", entity.getLanguage());
        // Same keys as the login map, plus roleId and serverCode.
        map.put("roleId", entity.getRoleId());
        map.put("serverCode", entity.getServerCode());
        return EfunSignature.signaturMap(context, map);
    }


    /**
     * 创建设备添加或删除操作的map
     * @param context
     * @param entity
     * @param isAdd true:添加；false:删除
     * @return
     */
    private Map<String,String> createDeviceAction(Context context,FirebaseHttpEntity entity,boolean isAdd){
        Map<String,String> map = new HashMap<>();
        map.put("userId",entity.getUserId());
        map.put("timestamp",System.currentTimeMillis()+"");
        map.put("gameCode", EfunResConfiguration.getGameCode(context));
        map.put("language", entity.getLanguage());
        // isAdd selects "add" for DEVICE_JION and "remove" for DEVICE_REMOVE; deviceToken comes
        // from the entity's token field.
        map.put("action",isAdd?"add":"remove");
        map.put("deviceToken", entity.getToken());
        map.put("deviceType", EfunLocalUtil.getDeviceType());
        map.put("systemVersion", EfunLocalUtil.getOsVersion());
        map.put("deviceName", EfunLocalUtil.getDeviceType());
        Map<String, String> signMap = EfunSignature.signaturMap(context, map);
        return signMap;
    }


    /**
     * 语言转换
     * @param context
     * @param entity
     * @return
     */
    private Map<String,String> createLanguage(Context context,FirebaseHttpEntity entity){
        Map<String,String> map = new HashMap<>();
        map.put("userId",entity.getUserId());
        map.put("timestamp",System.currentTimeMillis()+"");
        map.put("gameCode", EfunResConfiguration.getGameCode(context));
        map.put("language", entity.getLanguage());
        return EfunSignature.signaturMap(context, map);
    }

    private Map<String,String> createGuildState(Context context,FirebaseHttpEntity entity){
        Map<String,String> map = new HashMap<>();
        map.put("userId",entity.getUserId());
        map.put("gameCode",EfunResConfiguration.getGameCode(context));
        map.put("roleId",entity.getRoleId());
        map.put("serverCode",entity.getServerCode());
        map.put("guildId",entity.getGuildId());
        // guildState true sends "open" and false sends "close". On a quit, EfunGuildImpl still
        // passes the entity's guildState, together with an empty guildId.
        map.put("action",entity.getGuildState()?"open":"close");//open:开启推送,close:关闭推送
        map.put("timestamp",System.currentTimeMillis()+"");
        return EfunSignature.signaturMap(context, map);
    }

    private Map<String,String> createGroupSwitch(Context context,FirebaseHttpEntity entity){
        Map<String,String> map = new HashMap<>();
        map.put("userId",entity.getUserId());
        map.put("topiceType","notice");//‘notice’:通知topice，‘topice’:通用topice";
        map.put("gameCode",EfunResConfiguration.getGameCode(context));
        map.put("language", entity.getLanguage());
        map.put("topiceName", entity.getTopicName());
        // The boolean noticeState is sent as the string "true" or "false".
        map.put("topiceState",String.valueOf(entity.getNoticeState()));
        map.put("timestamp",System.currentTimeMillis()+"");
        return EfunSignature.signaturMap(context, map);
    }

    private Map<String,String> createAddTopic(Context context,FirebaseHttpEntity entity){
        Map<String,String> map = new HashMap<>();
        map.put("userId",entity.getUserId());
        // Same topic fields as the switch map, but typed "topice" and without a state entry.
        map.put("topiceType","topice");//‘notice’:通知topice，‘topice’:通用topice";
        map.put("gameCode",EfunResConfiguration.getGameCode(context));
        map.put("topiceName", entity.getTopicName());
        map.put("language", entity.getLanguage());
        map.put("timestamp",System.currentTimeMillis()+"");
        return EfunSignature.signaturMap(context, map);
    }
}
