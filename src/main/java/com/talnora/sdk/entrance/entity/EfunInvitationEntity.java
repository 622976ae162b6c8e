/*
 * Bundles everything an invite request needs: its type, the callback, icon size, paging, message
 * text, a friend filter and preset friend ids. Callers create it only through the nested Builder.
 * The Builder's constructor takes the three required values, and its chained setters fill the
 * optional ones. build() copies every builder field into a new entity, which has getters and no
 * setters. The callback is transient and is left out of Java serialization.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunInviteCallBack;
import com.talnora.sdk.entrance.constant.EfunInvitationType;
import com.talnora.sdk.entrance.constant.EfunInviteFilterType;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请参数
 */
public class EfunInvitationEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    private EfunInvitationType invitationType;
    private int iconWidth;
    private int iconHeight;
    private int limit;
    private String pageUrl;
    private String inviteTitle;
    private String inviteMessage;
    private EfunInviteFilterType efunInviteFilterType;
    private List<String> friendsIds;

    private transient EfunInviteCallBack efunInviteCallBack;

    /**
     * Private, so the Builder is the only way to create an instance. Only userId reaches the base
     * class, through its one-argument constructor.
     */
    private EfunInvitationEntity(Builder builder) {
        super(builder.userId);
        this.invitationType = builder.invitationType;
        this.efunInviteCallBack = builder.callBack;
        this.iconWidth = builder.iconWidth;
        this.iconHeight = builder.iconHeight;
        this.limit = builder.limit;
        this.pageUrl = builder.pageUrl;
        this.inviteTitle = builder.inviteTitle;
        this.inviteMessage = builder.inviteMessage;
        this.efunInviteFilterType = builder.filterType;
        // The list reference is shared, not copied. Adding to the list after build(), whether
        // through the builder or the list the caller passed in, shows up in getFriendsIds().
        this.friendsIds = builder.friendsIds;
    }

    /**
     * Optional values left unset keep their defaults: int sizes and limit are 0, Strings are null,
     * the filter is None, and the friend list is empty.
     */
    public static final class Builder {
        private EfunInvitationType invitationType;
        private String userId;
        private EfunInviteCallBack callBack;
        private int iconWidth;
        private int iconHeight;
        private int limit;
        private String pageUrl;
        private String inviteTitle;
        private String inviteMessage;
        /**
         * The None default means a caller who never calls setFilterType still gets a non-null
         * filter from getEfunInviteFilterType().
         */
        private EfunInviteFilterType filterType = EfunInviteFilterType.None;
        /**
         * Starts as an empty list, so getFriendsIds() never returns null unless
         * setFriendsIds(null) is called.
         */
        private List<String> friendsIds = new ArrayList<String>();

        /**
         * Type, user id and callback are the only values this API requires, since they have no
         * setters.
         */
        public Builder(EfunInvitationType invitationType, String userId, EfunInviteCallBack callBack) {
            this.invitationType = invitationType;
            this.userId = userId;
            this.callBack = callBack;
        }

        /** 头像尺寸 */
        public Builder setIconSize(int iconWidth, int iconHeight) {
            // Both sizes are stored as given and are not checked. For example, setIconSize(0, 0)
            // is kept as 0 by 0, the same as never calling the method.
            this.iconWidth = iconWidth;
            this.iconHeight = iconHeight;
            return this;
        }

        /** 好友列表分页 */
        public Builder setPage(String pageUrl, int limit) {
            // limit is stored without checks, so a negative or zero value reaches getLimit()
            // unchanged.
            this.pageUrl = pageUrl;
            this.limit = limit;
            return this;
        }

        public Builder setInviteMessage(String inviteTitle, String inviteMessage) {
            this.inviteTitle = inviteTitle;
            this.inviteMessage = inviteMessage;
            return this;
        }

        public Builder setFilterType(EfunInviteFilterType filterType) {
            this.filterType = filterType;
            return this;
        }

        public Builder setFriendsIds(List<String> friendsIds) {
            // Replaces the default list rather than adding to it. Calling this twice keeps only
            // the second list.
            this.friendsIds = friendsIds;
            return this;
        }

        /**
         * Each call returns a new entity. Calling build() twice on one builder gives two entities
         * that share the same friend list.
         */
        public EfunInvitationEntity build() {
            return new EfunInvitationEntity(this);
        }
    }

    public EfunInvitationType getInvitationType() {
        return invitationType;
    }

    public EfunInviteCallBack getEfunInviteCallBack() {
        return efunInviteCallBack;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getLimit() {
        return limit;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getInviteTitle() {
        return inviteTitle;
    }

    public String getInviteMessage() {
        return inviteMessage;
    }

    public EfunInviteFilterType getEfunInviteFilterType() {
        return efunInviteFilterType;
    }

    /**
     * Returns the stored reference, so the caller can change the entity's list.
     */
    public List<String> getFriendsIds() {
        return friendsIds;
    }
}
