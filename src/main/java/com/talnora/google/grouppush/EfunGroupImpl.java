/*
 * Subscribes a user to topic groups, records each subscribed topic name in a local cache store,
 * and unsubscribes everything in that store on logout. joinGroup and loginIn both drain the
 * entity's topic queue and check the cache, so a topic already marked as subscribed is skipped.
 * joinGroup also reports each new subscription over HTTP; loginIn does not. loginOut reads every
 * cached key back as a topic name, so whatever the join paths cache is what gets unsubscribed.
 */
package com.talnora.google.grouppush;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpInterfaceEnum;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.base.EfunSharespaceValueEnum;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.utils.EfunReferenceObjectException;

import java.util.Iterator;
import java.util.Map;

/**
 * <pre>
 * des
 *     topic名为:efun_+传入的topicName
 * </pre>
 */
public class EfunGroupImpl extends EfunFirebaseTemplate {
    /**
     * Name of the local cache store; its keys are topic names and its values mark the subscription
     * state.
     */
    private   final String DB_NAME="Efun_fire_groups";
    private final String DEFAULT_NAME="efun_";

    /**
     * 订阅多个Topic,topic参数为集合
     *  1.先遍历topics,得到名称与本地订阅状态
     *  2.已订阅则跳过,否则订阅、缓存状态并上报
     **/
    public void joinGroup(Context context, EfunGroupEntity bean){
        while(bean.hasNextTopic()){
            String topic=bean.getNextTopicName();
            // Each name gets the prefix, so topic "vip" is checked, subscribed, cached and
            // reported as "efun_vip".
            topic=DEFAULT_NAME+topic;
            String localRecord=getLocalCacheByKey(context,DB_NAME,topic);
            if(EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(localRecord)){
                EfunLogUtil.logI("已经订阅:"+topic);
                continue;
            }
                //当前没订阅
            subTopic(topic);
            // The cache is written before the report is sent, so later calls skip this topic
            // whatever the outcome of the request.
            saveLocalCache(context,DB_NAME,topic,EfunSharespaceValueEnum.TYPE_SUB.getCurrentType());
            FirebaseHttpEntity httpParam=new FirebaseHttpEntity.Builder(context,bean.getUserId())
                    .setLanguage(bean.getLanguage())
                    .setRoleId(bean.getRoleId())
                    .setServerCode(bean.getServerCode())
                    .setOperationType(EfunHttpOperationEnum.GROUP_JOIN)
                    .setTopicName(topic)
                    .build();
            EfunFirebaseHttp requestHttp=new EfunFirebaseHttp();
            requestHttp.requestHttp(context,getRequestUrl(context, EfunHttpInterfaceEnum.REPORT_TOPIC.getValue()),httpParam);

        }
    }
    @Override
    public void loginIn(Context context, EfunFirebaseBean bean) {
        // Any other bean type is rejected with EfunReferenceObjectException before the queue is
        // touched.
        if(!(bean instanceof EfunGroupEntity )){
            throw  new EfunReferenceObjectException(EfunGroupEntity.class,bean);
        }
        EfunGroupEntity joinBean=(EfunGroupEntity)bean;
        while(joinBean.hasNextTopic()){
            String topicName=joinBean.getNextTopicName();
            // Names are looked up and cached exactly as given, without the prefix that joinGroup
            // adds, and nothing is reported.
            String localType=getLocalCacheByKey(context,DB_NAME,topicName);
            EfunLogUtil.logI("订阅名："+topicName+" 订阅状态:"
                    +(EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(localType)));
            if(!EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(localType)){
                // Null or empty names are skipped and never cached.
                if(topicName!=null&&!"".equals(topicName)){
                    saveLocalCache(context,DB_NAME,topicName,EfunSharespaceValueEnum.TYPE_SUB.getCurrentType());
                    subTopic(topicName);
                }
            }
        }


    }

    @Override
    public void changeLanguage(Context context, EfunFirebaseBean bean) {
        //nothing
    }


    /**
     * 登出时--退订缓存中的所有topic,并清空缓存
     */
    @Override
    public void loginOut(Context contex, EfunFirebaseBean bean) {
        // Each key in the store is treated as a topic name; the store is cleared only after all of
        // them have been unsubscribed.
        Map<String, ?> map=getLocalCacheMap(contex,DB_NAME);
        Iterator<String> iter=map.keySet().iterator();
        while(iter!=null&& iter.hasNext()){
            String key=iter.next();
            unSubTopic(key);
        }
        removeLocalCache(contex,DB_NAME);
    }
}
