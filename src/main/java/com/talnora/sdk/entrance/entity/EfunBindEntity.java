/*
 * Phone-binding request: a binding type that chooses between binding and querying state, user,
 * server and role ids, and a result callback.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunBindCallback;

/**
 * 绑定手机参数
 */
public class EfunBindEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    public enum EfunBindingType {
        /** 绑定手机 */
        BIND_PHONE,
        /** 查询手机绑定状态 */
        CHECK_PHONE_BINDING_STATE
    }

    private EfunBindingType bindingType;

    /**
     * transient, so the callback is not serialized with the entity.
     */
    private transient EfunBindCallback efunBindCallback;

    public EfunBindEntity(EfunBindingType bindingType, String userId, String serverCode, String roleId, EfunBindCallback efunBindCallback) {
        // Role name, role level and server name stay null.
        super(userId);
        setServerCode(serverCode);
        setRoleId(roleId);
        this.bindingType = bindingType;
        this.efunBindCallback = efunBindCallback;
    }

    public EfunBindingType getBindingType() {
        return bindingType;
    }

    public EfunBindCallback getEfunBindCallback() {
        return efunBindCallback;
    }
}
