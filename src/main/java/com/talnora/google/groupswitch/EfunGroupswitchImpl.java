/*
 * Manages one broadcast topic per game and language, plus an optional channel topic derived from
 * it. The topic names, the switch state and the user ID are kept in a local cache store.
 * setNoticeState subscribes or unsubscribes both topics and rewrites the cache; loginIn reapplies
 * it without a report, changeLanguage moves both topics to the current language's name, and
 * loginOut unsubscribes both and clears the store. The channel topic is the base name plus "_" and
 * the channel, and later calls rebuild it by putting the base in front of the cached name's
 * last-underscore suffix. For that reason, cached names are read before they are overwritten.
 */
package com.talnora.google.groupswitch;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpInterfaceEnum;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.base.EfunSharespaceValueEnum;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.utils.EfunReferenceObjectException;

/**
 * 广播开关实现类
 */
public class EfunGroupswitchImpl extends EfunFirebaseTemplate {
    /**缓存名*/
    private final String DB_NAME="Efun_fire_switch";
    /**
     * 广播开关key
     */
    private final String noticeConsole="switchConsole";
    /**广播topic名key*/
    private final String noticeName="switchName";
    /**用户id*/
    private final String localUserId="localUserId";
    /**渠道*/
    private final String storeKey="storeKey";

    /**
     * Builds the default base topic from the game code and the current language; for example, game
     * code "abc" and language "en" give "efun_abc_en".
     */
    private String getTopicName(Context context){
        StringBuilder sb=new StringBuilder();
        sb.append("efun").append("_").append(EfunResConfiguration.getGameCode(context)).append("_")
                .append(getLocalLanguage(context));
        return sb.toString();
    }
    /**
     * 设置广播状态,并上报
     * @param context ,
     * @param entity,参数实体,须为EfunGroupswitchEntity
     * */
    public void setNoticeState(Context context, EfunFirebaseBean entity) {
        if(!(entity  instanceof EfunGroupswitchEntity)){
            throw  new EfunReferenceObjectException(EfunGroupswitchEntity.class,entity);
        }
        // This single-argument form always sends the HTTP report.
        setNoticeState(context,(EfunGroupswitchEntity)entity,true);
    }
    /**
     * 设置广播状态、
     * 1.当参数为订阅时
     *     订阅topic,有渠道名时同时订阅渠道topic
     * 2.当参数为取消订阅时
     *     退订topic与缓存中的渠道topic
     * 然后缓存用户ID、topic名与开关值
     * @param context ,
     * @param entity,参数实体
     * @param isRequestHttp,是否做上报逻辑
     * */
    public void setNoticeState(Context context, EfunGroupswitchEntity entity, boolean isRequestHttp) {
        // A cached value equal to TYPE_DEFAULT means nothing is cached yet, so the default name is
        // used. Once a name is saved, it keeps being used even after the language changes, until
        // changeLanguage updates it.
        String localNoticeName=getLocalCacheByKey(context, DB_NAME, this.noticeName);
        if(EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localNoticeName)){
            //没缓存时使用默认topic名
            localNoticeName=getTopicName(context);
        }
        if(entity.getSwitch()){
            //处于订阅状态
            subTopic(localNoticeName);
            /**如果有渠道值则拼上渠道*/
            if(entity.getChannelStore()!=null&&!"".equals(entity.getChannelStore())){
                    //如果有渠道值
                    String currentKey=localNoticeName+"_"+entity.getChannelStore();
                    // With base "efun_abc_en" and channel "gp", currentKey is "efun_abc_en_gp". A
                    // different cached channel topic is unsubscribed before the new one is
                    // subscribed and cached.
                    String localCacheKey=getLocalCacheByKey(context,DB_NAME,this.storeKey);
                    if(!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localCacheKey)&&!currentKey.equals(localCacheKey)){
                        //缓存中已有渠道topic且与本次不同,先退订
                            unSubTopic(localCacheKey);
                        }
                    subTopic(currentKey);
                    saveLocalCache(context,DB_NAME,this.storeKey,currentKey);
                }else{
                        //没有传渠道名,按当前topic名更新缓存中的渠道topic
                        String localCacheKey=getLocalCacheByKey(context,DB_NAME,this.storeKey);
                        // If no channel topic was ever cached, only the base topic is subscribed.
                        if(!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localCacheKey)){
                            //说明有值--且包含"_"
                            if(localCacheKey.contains("_")){
                                   // The suffix keeps its underscore: a cached "efun_abc_fr_gp"
                                   // gives "_gp", and base "efun_abc_en" turns it into
                                   // "efun_abc_en_gp". That differs from the cached name, so the
                                   // old topic is swapped out and the new one cached.
                                   String  plus=localCacheKey.substring(localCacheKey.lastIndexOf("_"),localCacheKey.length());
                                    String newTopicName=localNoticeName+plus;
                                    if(!newTopicName.equals(localCacheKey)) {
                                        unSubTopic(localCacheKey);
                                        subTopic(newTopicName);
                                     saveLocalCache(context,DB_NAME,this.storeKey,newTopicName);
                                    }else{
                                        //渠道topic未变,重新订阅
                                        subTopic(localCacheKey);
                                    }
                             }
                        }
                }
        }else{
            // Turning off unsubscribes the base topic and whatever the channel key holds, but
            // leaves the cached channel name in place so turning on again can rebuild it.
            unSubTopic(localNoticeName);
            String localCacheKey=getLocalCacheByKey(context,DB_NAME,this.storeKey);
            unSubTopic(localCacheKey);
        }
        //存用户ID
        saveLocalCache(context,DB_NAME,this.localUserId,entity.getUserId());
        // These writes run on both branches, so the cache always holds the base name actually
        // used, the last user ID and the switch value.
        saveLocalCache(context,DB_NAME,this.noticeName,localNoticeName);
        //添加开关值
        saveLocalCache(context,DB_NAME,this.noticeConsole,entity.getSwitch()?
                EfunSharespaceValueEnum.TYPE_SUB.getCurrentType()
                :EfunSharespaceValueEnum.TYPE_UNSUB.getCurrentType());
        // The report carries the base topic name and the current language, not the channel topic.
        if(isRequestHttp) {
            FirebaseHttpEntity.Builder builder = new FirebaseHttpEntity.Builder(context, entity.getUserId())
                    .setCallback(entity.getCallback())
                    .setOperationType(EfunHttpOperationEnum.GROUP_SWITCH)
                    .setTopicName(localNoticeName)
                    .setLanguage(getLocalLanguage(context))
                    .setNoticeState(entity.getSwitch());
            EfunFirebaseHttp http = new EfunFirebaseHttp();
            http.requestHttp(context, getRequestUrl(context, EfunHttpInterfaceEnum.REPORT_TOPIC.getValue()), builder.build());
        }
    }
    /**
     * 获取广播状态,此方法,只返回缓存中的开关值
     * */
    public boolean getNoticeState(Context mContext) {
        String state= getLocalCacheByKey(mContext,DB_NAME,this.noticeConsole);
        // Reads only the cache and returns true only when the stored switch value equals TYPE_SUB,
        // so it reflects the last setNoticeState call, not a live subscription check.
        return EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(state);
    }

    /**
     * 以userId为判断,判断是否为同一个账号
     * @return true 本地记录中用户ID与输入参数相同,否则false
     */
    public  boolean isSameUser(Context context,String localId){
        String hositoryUser=getLocalCacheByKey(context,DB_NAME,localUserId);
        // Returns false when the cached user is the TYPE_DEFAULT value, even if localId equals
        // that value.
        return !EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(hositoryUser)&&hositoryUser.equals(localId);
    }
    /**
     * 登入时操作:按参数重新设置订阅状态,不做上报
     */
    @Override
    public void loginIn(Context context, EfunFirebaseBean entity) {
        if(!(entity  instanceof EfunGroupswitchEntity)){
                throw  new EfunReferenceObjectException(EfunGroupswitchEntity.class,entity);
        }
        // Passing false skips the HTTP report, so login only restores the subscriptions and the
        // cache.
        setNoticeState(context,(EfunGroupswitchEntity)entity,false);
    }

    @Override
    public void changeLanguage(Context context, EfunFirebaseBean bean) {
        /**语言变化后,把缓存中的topic与渠道topic换成新语言对应的topic*/
        String localCache=getLocalCacheByKey(context,DB_NAME,this.noticeName);
        // Nothing happens unless a base name is cached and it differs from the current language's
        // name; the bean is never read.
        if(!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localCache)){
            //如果缓存中有值
            String switchType=getLocalCacheByKey(context,DB_NAME,this.noticeConsole);
            //如果缓存中的topic与要取的的topic不一致,则调整,否则不处理
            if(!localCache.equals(getTopicName(context))){
                //不相等,则进行退订原，订阅现的逻辑处理
                unSubTopic(localCache);
                // The old topic is unsubscribed whatever the switch state, but the new one is
                // subscribed only when the cached switch is on. The new name is cached either way,
                // so a later switch-on uses it.
                if(EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(switchType)){
                    //原状态为订阅,订阅更改的语言为新的topic
                    subTopic(getTopicName(context));
                }
                saveLocalCache(context,DB_NAME,this.noticeName,getTopicName(context));
                //接下来就是渠道名訂閱
                String localStore=getLocalCacheByKey(context,DB_NAME,storeKey);
                if(!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localStore)){
                    //缓存中有渠道名,退订原的渠道
                    unSubTopic(localStore);
                    String nextStoreName=null;
                    //取原渠道名后缀,拼成新的渠道topic
                    if(localStore.contains("_")){
                            // Rebuilds the channel topic from the old name's last-underscore
                            // suffix; for example, "efun_abc_fr_gp" becomes "efun_abc_en_gp" when
                            // the language moves to en.
                            String  plus=localStore.substring(localStore.lastIndexOf("_"),localStore.length());
                            if(plus!=null&&!"".equals(plus)){
                                nextStoreName=getTopicName(context)+plus;
                            }
                    }
                    if(nextStoreName!=null&&!("".equals(nextStoreName))){
                        if(EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(switchType)){
                            unSubTopic(localStore);
                            //原状态为订阅，则订阅新的渠道topic
                            subTopic(nextStoreName);
                        }
                        // Saved even when the switch is off, so turning it back on subscribes the
                        // channel topic for the new language.
                        saveLocalCache(context,DB_NAME,storeKey,nextStoreName);
                    }
                }
            }
        }
    }
    /**
     * 登出时，退订相关topic并清空缓存
     * 1.退订缓存中的topic
     * 2.退订缓存中的渠道topic
     * 3.清空缓存
     **/
    @Override
    public void loginOut(Context context, EfunFirebaseBean bean) {
        // Both names are read before removeLocalCache clears the store, since afterwards they can
        // no longer be looked up.
        String localCache=getLocalCacheByKey(context,DB_NAME,this.noticeName);
        unSubTopic(localCache);
        String localStore=getLocalCacheByKey(context,DB_NAME,storeKey);
        unSubTopic(localStore);
        removeLocalCache(context,DB_NAME);
    }

    /**
     * 获取本地缓存的广播topic名
     * @return 缓存中的topic名
     */
    public String getLocalNotice(Context context){
        // Returns the raw cached value; callers should compare it against TYPE_DEFAULT, as this
        // class does, before treating it as a topic name.
        return getLocalCacheByKey(context,DB_NAME,this.noticeName);
    }
}
