/*
 * Holds one tracking event: its name, a bit mask of the channels it goes to, the role and server
 * data handed to the base entity, and an optional Bundle of event parameters. The constructor is
 * private, so the only way to get one is through TrackingEventBuilder. The builder's chainable
 * setters fill its own fields, and build() copies them into the entity, which has getters but no
 * setters. A constructed entity always has a non-null bundle because a missing one is replaced
 * with an empty Bundle.
 */
package com.talnora.sdk.entrance.entity;

import android.os.Bundle;

/**
 * 事件统计参数
 */
public class EfunTrackingEventEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    private String event;
    /** 统计渠道位：0x01默认渠道，0x02 firebase，0x04 FB，0x08 appsflyer，0x10 adjust，0x20 madhouse，0x40 市场上报 */
    private int trackingChannel;

    /**
     * Because the Bundle is transient, Java serialization leaves it out, and a deserialized entity
     * has a null bundle even though a constructed one never does.
     */
    private transient Bundle bundle;

    private EfunTrackingEventEntity(TrackingEventBuilder builder) {
        super(builder.userId, builder.serverCode, builder.serverName, builder.roleId, builder.roleName, builder.roleLevel);
        this.event = builder.event;
        this.trackingChannel = builder.trackingChannel;
        this.bundle = builder.bundle == null ? new Bundle() : builder.bundle;   // EfunTrack puts roleLevel into it for the channels
    }

    public static class TrackingEventBuilder {
        private String event;
        /**
         * Defaults to bit 0x01 alone, so a builder that never calls setTrackingChannel sends the
         * event only to the default channel.
         */
        private int trackingChannel = 0x01;
        private String userId;
        private String roleId;
        private String roleName;
        private String roleLevel;
        private String serverCode;
        private String serverName;
        private Bundle bundle;

        public TrackingEventBuilder(String event) {
            this.event = event;
        }

        /**
         * Takes a bit mask, not a single channel, so bits combine with OR: 0x04 | 0x10 = 0x14
         * selects both FB and adjust.
         */
        public TrackingEventBuilder setTrackingChannel(int trackingChannel) {
            this.trackingChannel = trackingChannel;
            return this;
        }

        public TrackingEventBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public TrackingEventBuilder setRoleInfo(String roleId, String roleName, String roleLevel) {
            this.roleId = roleId;
            this.roleName = roleName;
            this.roleLevel = roleLevel;
            return this;
        }

        public TrackingEventBuilder setServerInfo(String serverCode, String serverName) {
            this.serverCode = serverCode;
            this.serverName = serverName;
            return this;
        }

        /** 事件参数 */
        public TrackingEventBuilder setBundle(Bundle bundle) {
            // Stores the caller's reference as given, and the constructor keeps that same
            // reference, so the entity holds it rather than a copy.
            this.bundle = bundle;
            return this;
        }

        public EfunTrackingEventEntity build() {
            return new EfunTrackingEventEntity(this);
        }
    }

    public String getEvent() {
        return event;
    }

    public int getTrackingChannel() {
        return trackingChannel;
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public String toString() {
        return super.toString() + "{event=" + event + ", trackingChannel=" + trackingChannel + ", bundle=" + bundle + "}";
    }
}
