/*
 * Carries an induce scene and its callback on top of the user, server and role fields. The
 * caller's remark is stored through the inherited setter.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunInduceCallback;

/**
 * 诱导储值参数
 */
public class EfunInduceEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    /** 诱导场景 */
    private String induceScene;

    private transient EfunInduceCallback induceCallback;

    public EfunInduceEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel, String remark,
                            String induceScene, EfunInduceCallback induceCallback) {
        // The server name slot gets null because this constructor takes no server name. Remark is
        // set afterwards because the base constructor has no remark parameter.
        super(userId, serverCode, null, roleId, roleName, roleLevel);
        setRemark(remark);
        this.induceScene = induceScene;
        this.induceCallback = induceCallback;
    }

    public String getInduceScene() {
        return induceScene;
    }

    public EfunInduceCallback getInduceCallback() {
        return induceCallback;
    }
}
