/*
 * Comment-prompt parameters: role data from the constructor, plus an optional key/value pair and a
 * listener set afterwards.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.OnCommentViewListener;

/**
 * 评论（好评引导）参数
 */
public class EfunAppCommentEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    private String customizedKey;
    private String customizedValue;

    /**
     * transient, so the listener is not kept through serialization.
     */
    private transient OnCommentViewListener onCommentViewListener;

    public EfunAppCommentEntity(String roleId, String roleName, String serverCode, String roleLevel) {
        // Only serverCode and the role fields are filled; userId and serverName stay null. The
        // argument order differs from the super constructor's.
        super(null, serverCode, null, roleId, roleName, roleLevel);
    }

    public OnCommentViewListener getOnCommentViewListener() {
        return onCommentViewListener;
    }

    public void setOnCommentViewListener(OnCommentViewListener onCommentViewListener) {
        this.onCommentViewListener = onCommentViewListener;
    }

    public String getCustomizedKey() {
        return customizedKey;
    }

    public String getCustomizedValue() {
        return customizedValue;
    }

    /** 自定义的评论参数 */
    public void setCustomized(String customizedKey, String customizedValue) {
        // Both values are set together, and either may be null.
        this.customizedKey = customizedKey;
        this.customizedValue = customizedValue;
    }
}
