/*
 * Holds the parameters for push-notification requests. Each request kind has its own nested
 * builder, and each builder's build() passes itself to a matching private constructor. That
 * constructor hands the builder's userId to the base entity and copies only the fields that
 * builder collects. Fields a builder does not collect keep Java defaults (null, false, 0), so
 * which getters mean anything depends on which builder made the instance. The entity has no
 * setters of its own, so these fields are fixed once built.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.google.base.EfunFirebaseCallback;

public class EfunPushEntity extends EfunBaseEntity {

    /**
     * Set only by BuildActiveGroup; null for every other builder.
     */
    private String topicName;
    /**
     * Set only by BuildPushTriggerGuild.
     */
    private String guildId;
    /**
     * Set only by BuildLogin.
     */
    private String store;

    //自由推送
    private String key;
    private String title;
    private String body;
    /**
     * Copied unchanged from the builder; 0 when setWaitTime was never called.
     */
    private long waitTime;

    /**
     * Filled by both BuildTriggerGlobal and BuildPushTriggerGuild, so the same getter serves both
     * request kinds.
     */
    private boolean noticeState;
    /**
     * True only when a BuildPushTriggerGuild had setQuitGuild(true); every other builder leaves it
     * false.
     */
    private boolean isQuitGuild;
    /**
     * Null unless the instance came from BuildTriggerGlobal or BuildPushTriggerGuild.
     */
    private EfunFirebaseCallback callback;

    public String getGuildId() {
        return guildId;
    }

    public boolean getQuitGuild(){
        return isQuitGuild;
    }

    public String getStore() {
        return store;
    }

    public String getTopicName() {
        return topicName;
    }

    public boolean getNoticeState() {
        return noticeState;
    }


    public EfunFirebaseCallback getCallback() {
        return callback;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public long getWaitTime() {
        return waitTime;
    }

    /**
     * Private, so outside code can only get an instance through one of the nested builders.
     */
    private EfunPushEntity(String userId) {
        super(userId);
    }

    /**
     * Copies store but no server or role data, so those stay as the base constructor leaves them.
     */
    private EfunPushEntity(BuildLogin builder) {
        super(builder.userId);
        this.store = builder.store;
    }

    /**
     * Server code and role id go through the base-class setters because the base constructor takes
     * only the user id.
     */
    private EfunPushEntity(BuildLoginRole builder) {
        super(builder.userId);
        this.setServerCode(builder.serverCode);
        this.setRoleId(builder.roleId);
    }

    /**
     * Carries nothing beyond the user id.
     */
    private EfunPushEntity(BuildLanguage builder) {
        super(builder.userId);
    }


    /**
     * Reads the builder's private fields directly, which Java allows because the builder is nested
     * in this class.
     */
    private EfunPushEntity(BuildActiveGroup build) {
        super(build.userId);
        this.setServerCode(build.serverCode);
        this.setRoleId(build.roleId);
        this.topicName = build.topicName;
    }

    /**
     * Carries no server or role data; only the notice flag and callback are added to the user id.
     */
    private EfunPushEntity(BuildTriggerGlobal build) {
        super(build.userId);
        this.noticeState = build.noticeState;
        this.callback = build.callback;
    }

    /**
     * Copies the most fields of any builder: identity, guild id, both flags and the callback.
     */
    private EfunPushEntity(BuildPushTriggerGuild build) {
        super(build.userId);
        this.setServerCode(build.serverCode);
        this.setRoleId(build.roleId);
        this.guildId = build.guildId;
        this.noticeState = build.noticeState;
        this.isQuitGuild = build.isQuitGuild;
        this.callback = build.callback;
    }

    /**
     * Local schedule: waitTime is passed through with no range check, so a negative or zero value
     * reaches the getter as given.
     */
    private EfunPushEntity(BuildPushScheduleLocal build) {
        super(build.userId);
        this.setServerCode(build.serverCode);
        this.setRoleId(build.roleId);
        this.key = build.key;
        this.title = build.title;
        this.body = build.body;
        this.waitTime = build.waitTime;
    }


    /**
     * Each setter returns this, so calls chain and end in build(); any setter may be skipped and
     * its field stays at its default.
     */
    public static class BuildPushScheduleLocal {
        private String userId;
        private String serverCode;
        private String roleId;
        private String key;
        private String title;
        private String body;
        private long waitTime;

        public BuildPushScheduleLocal setKey(String key) {
            this.key = key;
            return this;
        }

        public BuildPushScheduleLocal setTitle(String title) {
            this.title = title;
            return this;
        }

        public BuildPushScheduleLocal setBody(String body) {
            this.body = body;
            return this;
        }

        public BuildPushScheduleLocal setWaitTime(long waitTime) {
            this.waitTime = waitTime;
            return this;
        }

        public BuildPushScheduleLocal setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildPushScheduleLocal setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuildPushScheduleLocal setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }


        /**
         * Every call creates a new entity, so one builder can produce several instances with the
         * same values.
         */
        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }

    }


    public static class BuildPushTriggerGuild {
        private String userId;
        private String serverCode;
        private String roleId;
        private String guildId;
        private boolean isQuitGuild;
        private boolean noticeState;
        private EfunFirebaseCallback callback;

        /**
         * isQuitGuild starts false, so omitting setQuitGuild means the request is not treated as a
         * guild quit.
         */
        public BuildPushTriggerGuild() {
            this.isQuitGuild = false;
        }

        public BuildPushTriggerGuild setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildPushTriggerGuild setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuildPushTriggerGuild setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public BuildPushTriggerGuild setGuildId(String guildId) {
            this.guildId = guildId;
            return this;
        }

        public BuildPushTriggerGuild setNoticeState(boolean state) {
            this.noticeState = state;
            return this;
        }

        public BuildPushTriggerGuild setQuitGuild(boolean isQuitGuild){
            this.isQuitGuild = isQuitGuild;
            return this;
        }

        public BuildPushTriggerGuild setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }


    /**
     * Needs no server or role data, unlike the guild builder.
     */
    public static class BuildTriggerGlobal {
        private String userId;
        private boolean noticeState;
        private EfunFirebaseCallback callback;

        public BuildTriggerGlobal setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildTriggerGlobal setNoticeState(boolean state) {
            this.noticeState = state;
            return this;
        }

        public BuildTriggerGlobal setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }


    public static class BuildActiveGroup {
        private String userId;
        private String serverCode;
        private String roleId;
        private String topicName;

        public BuildActiveGroup setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildActiveGroup setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuildActiveGroup setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public BuildActiveGroup setTopicName(String topicName) {
            this.topicName = topicName;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }

    /**
     * Only the user id is collected, so the built entity differs from the BuildLogin result only
     * by its missing store.
     */
    public static class BuildLanguage {
        private String userId;

        public BuildLanguage setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }

    public static class BuildLoginRole {

        private String userId;
        private String serverCode;
        private String roleId;

        public BuildLoginRole setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildLoginRole setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuildLoginRole setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }

    /**
     * build() does not check that store or userId were set; unset values reach the entity as null.
     */
    public static class BuildLogin {
        private String userId;
        private String store;

        public BuildLogin setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildLogin setStore(String store) {
            this.store = store;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }
}
