/*
 * Carries the topic list and user details for a topic-group subscription, filled in through the
 * nested Builder. The topic list works as a queue: callers loop on hasNextTopic and take names
 * with getNextTopicName, which removes each one, so an entity can be walked through only once.
 */
package com.talnora.google.grouppush;

import com.talnora.google.base.EfunFirebaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Topic分组参数实体
 */
public class EfunGroupEntity extends EfunFirebaseBean{
    private List<String> topics=new ArrayList<>();
    private String userId;
    private String serverCode;
    private String roleId;
    private String language;
    /**
     * Takes the builder's own list object, not a copy, so entities built from the same Builder
     * share one topic queue and drain it together.
     */
    private EfunGroupEntity(Builder builder){
       this.topics=builder.topics;
        this.userId=builder.userId;
        this.serverCode=builder.serverCode;
        this.roleId=builder.roleId;
        this.language=builder.language;
    }

    public List<String> getTopics() {
        return topics;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * 取出并移除下一个topic名
     * @return topic名,没有时为null
     */
    public String getNextTopicName(){
        String topicName=null;
        if(topics.size()>0) {
            // Removing index 0 keeps insertion order: with topics [a, b], the first call returns a
            // and leaves [b], the next call returns b, and after that the result is null.
            topicName = topics.get(0);
            topics.remove(0);
        }
        return topicName;
    }

    public boolean hasNextTopic(){
        return topics.size()>0;
    }
    public static class Builder{
        private List<String> topics=new ArrayList<>();
        private String userId;
        private String serverCode;
        private String roleId;
        private String language;
        /**
         * The topic is added only if it is not already queued, so setTopice(a).setTopice(a) leaves
         * one entry, and the order of first addition is kept.
         */
        public Builder setTopice(String topic){
            if(!topics.contains(topic)) {
                this.topics.add(topic);
            }
            return this;
        }
        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }
        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public EfunGroupEntity build() {
            return new EfunGroupEntity(this);
        }
    }
}
