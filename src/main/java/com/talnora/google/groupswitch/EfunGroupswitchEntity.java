/*
 * Holds the parameters for turning the broadcast topic subscription on or off: the switch state,
 * user ID, channel name, topic name and a callback, all set through the nested Builder.
 */
package com.talnora.google.groupswitch;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;

/**
 * des 订阅开关参数实体类
 */
public class EfunGroupswitchEntity extends EfunFirebaseBean {
    /**开关状态*/
    private boolean  switchOnOrOff;
    /**上报数据时用的--用户ID*/
    private String   userId;
    /**渠道名*/
    private String  channelStore;
    /**topic名*/
    private String  topicName;
    /**
     * Handed on to the HTTP report that the switch implementation builds.
     */
    private EfunFirebaseCallback callback;
    private EfunGroupswitchEntity(Builder build){
        this.userId=build.userId;
        this.switchOnOrOff=build.switchOnOrOff;
        this.topicName=build.topicName;
        this.channelStore=build.channelStore;
        this.callback=build.callback;
    }
    /**
     * The implementation reads this to choose between subscribing and unsubscribing, and to pick
     * the switch value it caches and reports.
     */
    public boolean getSwitch(){
        return switchOnOrOff;
    }
    public String getUserId() {
        return userId;
    }

    public String getChannelStore() {
        return channelStore;
    }

    public String getTopicName() {
        return topicName;
    }
    public EfunFirebaseCallback getCallback(){
        return callback;
    }
    public static class Builder{
        /**
         * Defaults to true, so a Builder that never calls setSwitchOnOrOff produces an entity that
         * subscribes.
         */
        private boolean  switchOnOrOff=true;
        private String  userId;
        private String  channelStore;
        private EfunFirebaseCallback callback;
        private String  topicName;
        public Builder setSwitchOnOrOff(boolean onOrOff){
            switchOnOrOff=onOrOff;
            return this;
        }
        public Builder setUserId(String userId){
            this.userId=userId;
            return this;
        }
        public Builder setCallback(EfunFirebaseCallback callback){
            this.callback=callback;
            return this;
        }
        public Builder setTopicName(String topicName){
            this.topicName=topicName;
            return this;
        }
        public Builder setChannelStore(String channelStore){
            this.channelStore=channelStore;
            return this;
        }
        public EfunGroupswitchEntity  build(){
            return new EfunGroupswitchEntity(this);
        }
    }
}
