/*
 * Carries every value a report request may need; it is built once through the nested Builder and
 * then only read. EfunFirebaseHttp reads operationType to pick which fields go into the request,
 * and reads callback to report the outcome. A caller therefore sets only the fields its operation
 * uses. EfunGuildImpl, for example, builds a GUILD_STATE entity with userId, roleId, serverCode,
 * guildId, guildState and callback.
 */
package com.talnora.google.http;

import android.content.Context;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.base.EfunHttpOperationEnum;

public class FirebaseHttpEntity extends EfunFirebaseBean {

    private EfunFirebaseCallback callback;
    /**
     * Chooses the parameter map in EfunFirebaseHttp.requestHttp; it has no default and must be set
     * before the entity is sent.
     */
    private EfunHttpOperationEnum operationType;
    /**
     * Sent as topiceState by GROUP_SWITCH requests.
     */
    private boolean noticeState;
    /**
     * Turned into the action "open" or "close" by GUILD_STATE requests.
     */
    private boolean guildState;
    /**
     * Sent as deviceToken by DEVICE_JION and DEVICE_REMOVE requests.
     */
    private String token;
    private String language;
    private String message;
    private Context context;
    private String userId;
    private String roleId;
    private String serverCode;
    private String gmtTime;
    private String topicName;
    private String guildId;
    private String timestamp;

    /**
     * Copies each builder field once, so changing the builder afterwards does not alter this
     * entity.
     */
    private FirebaseHttpEntity(Builder build) {
        this.callback = build.callback;
        this.operationType = build.operationType;
        this.noticeState = build.noticeState;
        this.guildState = build.guildState;
        this.token = build.token;
        this.language = build.language;
        this.message = build.message;
        this.context = build.context;
        this.userId = build.userId;
        this.roleId = build.roleId;
        this.serverCode = build.serverCode;
        this.gmtTime = build.gmtTime;
        this.topicName = build.topicName;
        this.guildId = build.guildId;
        this.timestamp = build.timestamp;
    }

    public EfunFirebaseCallback getCallback() {
        return callback;
    }

    public EfunHttpOperationEnum getOperationType() {
        return operationType;
    }

    public Context getContext(){
        return context;
    }

    public boolean getNoticeState() {
        return noticeState;
    }

    public String getTopicName() {
        return topicName;
    }
    public boolean getGuildState(){
        return guildState;
    }
    public String getGuildId(){
        return guildId;
    }
    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getToken() {
        return token;
    }

    public String getLanguage() {
        return language;
    }

    public String getMessage() {
        return message;
    }

    public String getGmtTime() {
        return gmtTime;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getTimestamp(){
        return timestamp;
    }

    public static class Builder{
        private EfunFirebaseCallback callback;
        private EfunHttpOperationEnum operationType;
        private Context context;
        /**
         * Both flags default to false here, unlike EfunGuildEntity, whose guildState defaults to
         * true. A GUILD_STATE request built without setGuildState therefore reports "close".
         */
        private boolean noticeState ;
        private boolean guildState ;
        private String userId;
        private String token;
        private String language;
        private String message;
        private String roleId;
        private String gmtTime;
        private String serverCode;
        private String topicName;
        private String guildId;
        private String timestamp;

        /**
         * Context and userId are the only constructor arguments; every other field stays null or
         * false unless its setter is called.
         */
        public Builder(Context context,String userId){
            this.context = context;
            this.userId = userId;
        }

        public Builder setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setOperationType(EfunHttpOperationEnum operationType) {
            this.operationType = operationType;
            return this;
        }

        public Builder setNoticeState(boolean noticeState) {
            this.noticeState = noticeState;
            return this;
        }
        public Builder setTopicName(String topicName){
            this.topicName = topicName;
            return this;
        }
        public Builder setGuildState(boolean guildState){
            this.guildState = guildState;
            return this;
        }
        public Builder setGuildId(String guildId){
            this.guildId = guildId;
            return this;
        }



        /**
         * Replaces the userId given to the constructor; EfunGuildImpl passes the same value to
         * both.
         */
        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * Read as the language parameter by the login init, guild init, device, language change
         * and both group requests.
         */
        public Builder setLanguage(String la) {
            this.language = la;
            return this;
        }

        public Builder setMessage(String msg) {
            this.message = msg;
            return this;
        }


        public Builder setGmtTime(String gmtTime) {
            this.gmtTime = gmtTime;
            return this;
        }

        public Builder setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public Builder setTimestamp(String timestamp){
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Each call returns a new entity from the builder's current values.
         */
        public FirebaseHttpEntity build() {
            return new FirebaseHttpEntity(this);
        }
    }
}
