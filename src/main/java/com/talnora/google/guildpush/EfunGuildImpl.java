/*
 * Keeps the device's guild and guild-language push topic subscriptions in step with the logged-in
 * account, and reports guild state changes to the server. Every method works against one local
 * cache named Efun_firebase_guild. That cache holds the account triple (userId, roleId,
 * serverCode), the subscribed guild topic, the language topic and the subscribe state. loginIn
 * fills the cache, and getGuildNoticeState, setGuildNoticeState and changeLanguage read it back.
 * When the cached account differs from the incoming one, clearUser unsubscribes the cached topics
 * and wipes the cache before anything new is stored.
 */
package com.talnora.google.guildpush;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpInterfaceEnum;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.base.EfunSharespaceValueEnum;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.utils.EfunReferenceObjectException;

/**
 * 公会消息 和非公会消息的切换
 */

public class EfunGuildImpl extends EfunFirebaseTemplate {
    /**
     * Cache keys for the Efun_firebase_guild store; the Guild_Id entry holds the full guild topic
     * built by getGuildName, not the raw guild id.
     */
    private final String DB_NAME = "Efun_firebase_guild";
    private final String User_Id = "userId";
    private final String Role_Id = "roleId";
    private final String Server_Code = "serverCode";
    private final String Guild_Id = "guildId";
    private final String Guild_State = "guildState";
    private final String Guild_Language = "guildLanguage";


    /**
     * 获取当前账号在当前公会的消息订阅状态
     * @param activity
     * @param entity
     * @return true:已订阅公会消息
     */
    public boolean getGuildNoticeState(Context activity, EfunGuildEntity entity){
        // There are three outcomes. A different account triple clears the cache and returns false.
        // The same account, with a cached topic that is not the TYPE_DEFAULT marker and matches
        // the current guild, returns true only if the cached state is TYPE_SUB. The same account
        // with a different cached topic clears the cache and returns false.
        boolean isSub = false;
        String localUser = getLocalUser(activity);
        String nowUser = getUser_Role(entity);
        if(!localUser.equals(nowUser)){
            EfunLogUtil.logI("登陆账号角色或服务器与之前不同");
            clearUser(activity);
        }else{
            String guildName = getLocalCacheByKey(activity, DB_NAME, Guild_Id);
            String nowGuild = getGuildName(activity,entity);
            if(!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(guildName) && guildName.equals(nowGuild)){
                String state = getLocalCacheByKey(activity, DB_NAME, Guild_State);
                if(EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(state)){
                    isSub = true;
                }
            }else if(!guildName.equals(nowGuild)){
                clearUser(activity);
            }
        }
        return isSub;
    }

    /**
     * 设置公会信息状态接口
     * @param context
     * @param entity 公会信息，guildState为true:接受公会消息,false:不接受公会消息
     * @param isQuitGuild 是否退出工会
     */
    public void setGuildNoticeState(Context context, EfunGuildEntity entity, boolean isQuitGuild){
        String guildId = entity.getGuildId();
        String guildTopic = getGuildName(context,entity);
        String languageTopic = getGuildLanguage(context);
        //退出工会
        if(isQuitGuild){
            EfunLogUtil.logI("退出公会");
            clearUser(context);
            guildId = "";
            unSubTopic(guildTopic);
            unSubTopic(languageTopic);
        }else{
            //设置信息状态
            EfunLogUtil.logI("设置公会状态："+entity.getGuildState());
            // Saves the account triple and both topics before subscribing, so getGuildNoticeState
            // and later calls see the new guild even when guildState is false.
            saveLocalCache(context, DB_NAME, User_Id, entity.getUserId());
            saveLocalCache(context, DB_NAME, Role_Id, entity.getRoleId());
            saveLocalCache(context, DB_NAME, Server_Code, entity.getServerCode());
            saveLocalCache(context, DB_NAME, Guild_Id, guildTopic);
            saveLocalCache(context, DB_NAME, Guild_Language, languageTopic);
            if(entity.getGuildState()){
                subTopic(guildTopic);
                subTopic(languageTopic);
                saveLocalCache(context, DB_NAME, Guild_State, EfunSharespaceValueEnum.TYPE_SUB.getCurrentType());
            }else {
                unSubTopic(guildTopic);
                unSubTopic(languageTopic);
                saveLocalCache(context, DB_NAME, Guild_State, EfunSharespaceValueEnum.TYPE_UNSUB.getCurrentType());
            }
        }

        // Reports the change whichever branch ran, with operation GUILD_STATE. EfunFirebaseHttp
        // turns guildState into the action "open" or "close" and sends the raw guild id, which is
        // empty after a quit.
        FirebaseHttpEntity bean = new FirebaseHttpEntity.Builder(context,entity.getUserId())
                .setCallback(entity.getCallback())
                .setGuildId(guildId)//此处的guildId为游戏方上传的公会id
                .setGuildState(entity.getGuildState())
                .setRoleId(entity.getRoleId())
                .setUserId(entity.getUserId())
                .setServerCode(entity.getServerCode())
                .setOperationType(EfunHttpOperationEnum.GUILD_STATE).build();
        EfunFirebaseHttp http = new EfunFirebaseHttp();
        http.requestHttp(context, getRequestUrl(context, EfunHttpInterfaceEnum.REPORT_GUILD.getValue()),bean);
    }

    /**
     * 切换登陆账号时，根据公会信息初始化后台推送
     * @param activity
     * @param bean
     */
    @Override
    public void loginIn(Context activity, EfunFirebaseBean bean) {
        // Only EfunGuildEntity carries the account and guild data used here; any other bean raises
        // EfunReferenceObjectException.
        if(!(bean instanceof EfunGuildEntity)){
            throw new EfunReferenceObjectException(EfunGuildEntity.class,bean);
        }
        EfunGuildEntity entity = (EfunGuildEntity) bean;
        String localUser = getLocalUser(activity);//本地登录的user_id
        String nowUser = getUser_Role(entity);//当前传递过来的user_id
        EfunLogUtil.logI("localUser:"+localUser+"  nowUser:"+nowUser);
        // A TYPE_DEFAULT cached account or a changed one drops the old subscriptions and cache
        // first. For example, cached "u1r1s1" against incoming "u1r2s1" after a role switch.
        if(EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localUser) || !localUser.equals(nowUser)){
            clearUser(activity);
        }

        saveLocalCache(activity, DB_NAME, User_Id, entity.getUserId());
        saveLocalCache(activity, DB_NAME, Role_Id, entity.getRoleId());
        saveLocalCache(activity, DB_NAME, Server_Code, entity.getServerCode());
        String guildTopic = getGuildName(activity,entity);
        String localTopic = getLocalCacheByKey(activity, DB_NAME, Guild_Id);
        // When the player has moved to another guild, the previously cached guild topic is
        // unsubscribed so pushes for the old guild stop.
        if(!localTopic.equals(guildTopic)){
            unSubTopic(localTopic);
        }
        String languageTopic = getGuildLanguage(activity);
        // The guild topic is cached in both branches so later calls can compare against it. Only
        // the subscribed branch keeps a language topic; the other removes that entry and records
        // TYPE_UNSUB, which makes changeLanguage do nothing.
        if(entity.getGuildState()){
            subTopic(guildTopic);
            saveLocalCache(activity, DB_NAME, Guild_Id, guildTopic);
            subTopic(languageTopic);
            saveLocalCache(activity, DB_NAME, Guild_Language, languageTopic);
            saveLocalCache(activity, DB_NAME, Guild_State, EfunSharespaceValueEnum.TYPE_SUB.getCurrentType());
        }else{
            unSubTopic(guildTopic);
            saveLocalCache(activity, DB_NAME, Guild_Id, guildTopic);
            unSubTopic(languageTopic);
            removeLocalCacheByKey(activity,DB_NAME,Guild_Language);
            saveLocalCache(activity, DB_NAME, Guild_State, EfunSharespaceValueEnum.TYPE_UNSUB.getCurrentType());
        }
    }

    @Override
    public void changeLanguage(Context activity, EfunFirebaseBean bean) {
        // Acts only when the cached state is TYPE_SUB. It swaps the cached language topic for one
        // built from the current getLocalLanguage value, then stores the new topic.
        String localGuild = getLocalCacheByKey(activity, DB_NAME, Guild_State);
        if(EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(localGuild)){
            String localLanguage = getLocalCacheByKey(activity, DB_NAME, Guild_Language);
            if(!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localLanguage)){
                unSubTopic(localLanguage);
            }
            String nowLanguage = getGuildLanguage(activity);
            subTopic(nowLanguage);
            saveLocalCache(activity, DB_NAME, Guild_Language, nowLanguage);
        }
    }

    @Override
    public void loginOut(Context context,EfunFirebaseBean entity) {
        new EfunGuildEntity.Builder()
                .setUserId(getLocalCacheByKey(context, DB_NAME, User_Id))
                .setRoleId(getLocalCacheByKey(context, DB_NAME, Role_Id))
                .setGuildId(getLocalCacheByKey(context, DB_NAME, Guild_Id))
                .setServerCode(getLocalCacheByKey(context, DB_NAME, Server_Code)).build();
        // Unsubscribes the cached topics and wipes the cache, so the next loginIn finds no stored
        // account.
        clearUser(context);
    }

    /**
     * Builds the account key used for comparisons by plain concatenation: "u1", "r2" and "s3" give
     * "u1r2s3". getLocalUser builds the same shape from cached values.
     */
    private String getUser_Role(EfunGuildEntity entity){
        return entity.getUserId()+entity.getRoleId()+entity.getServerCode();
    }


    /**
     * 获取公会topic
     * @param context
     * @return
     */
    private String getGuildName(Context context, EfunGuildEntity entity){
        // For game code "g1" and guild id "42", the topic is "efun_g1_42".
        return "efun_"+ EfunResConfiguration.getGameCode(context) +"_"+entity.getGuildId();
    }

    private String getGuildLanguage(Context cotnext){
        // Builds the language topic, which is shared by all guilds: "efun_guild_" followed by the
        // result of getLocalLanguage.
        return "efun_guild_"+getLocalLanguage(cotnext);
    }

    /**
     * 是否已经初始化过当前登陆的账号
     * @param context
     * @return
     */
    public boolean hasInit(Context context){
        // True unless the concatenated cached triple equals the TYPE_DEFAULT marker.
        String loginUser = getLocalUser(context);
        return !EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(loginUser);
    }




    /**
     * 获取当前登录本地的账号信息
     */
    private String getLocalUser(Context context){
        return getLocalCacheByKey(context,DB_NAME,User_Id)+
                getLocalCacheByKey(context,DB_NAME,Role_Id)+
                getLocalCacheByKey(context,DB_NAME,Server_Code);
    }

    /**
     * 取消本地保存的公会和语言topic订阅，并清除本地保存的账号信息
     */
    private void clearUser(Context context){
        // Each topic is unsubscribed only when its cached value is not the TYPE_DEFAULT marker.
        // removeLocalCache is then called for the whole Efun_firebase_guild cache, which includes
        // the subscribe state.
        String guild_id = getLocalCacheByKey(context,DB_NAME,Guild_Id);
        if(!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(guild_id)){
            unSubTopic(guild_id);
        }
        String language_id = getLocalCacheByKey(context,DB_NAME,Guild_Language);
        if(!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(language_id)){
            unSubTopic(language_id);
        }
        removeLocalCache(context,DB_NAME);
    }

}
