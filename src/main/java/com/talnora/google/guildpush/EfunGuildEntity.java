/*
 * Holds one player's guild push settings, filled through the nested Builder and read by
 * EfunGuildImpl. userId, roleId and serverCode together identify the account, guildId names the
 * guild, and guildState says whether guild messages are wanted. The callback receives the outcome
 * of the report request.
 */
package com.talnora.google.guildpush;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;

public class EfunGuildEntity extends EfunFirebaseBean{
    private String guildId;
    /**
     * Defaults to true, so an entity built without setGuildState subscribes the guild topics when
     * it is passed to EfunGuildImpl.loginIn.
     */
    private boolean guildState = true;
    private String userId;
    private String roleId;
    private String serverCode;
    private EfunFirebaseCallback callback;


    /**
     * Copies each builder field once and the entity has no setters, so changing the builder
     * afterwards does not alter an entity that is already built.
     */
    private EfunGuildEntity(Builder builder){
        guildId = builder.guildId;
        guildState = builder.guildState;
        userId = builder.userId;
        roleId = builder.roleId;
        callback = builder.callback;
        serverCode = builder.serverCode;
    }

    public String getGuildId() {
        return guildId;
    }

    public boolean getGuildState() {
        return guildState;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public EfunFirebaseCallback getCallback() {
        return callback;
    }

    public String getServerCode() {
        return serverCode;
    }

    public static class Builder{
        private String guildId;
        private boolean guildState = true;
        private String userId;
        private String roleId;
        private String serverCode;
        private EfunFirebaseCallback callback;


        public Builder setGuildId(String guildId) {
            this.guildId = guildId;
            return this;
        }
        public Builder setGuildState(boolean guildState) {
            this.guildState = guildState;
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
        public Builder setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        /**
         * Each call creates a new entity from the builder's current values, so one builder can
         * produce several entities.
         */
        public EfunGuildEntity build(){
            return new EfunGuildEntity(this);
        }
    }
}
