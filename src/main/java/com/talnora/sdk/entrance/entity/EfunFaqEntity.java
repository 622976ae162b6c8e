/*
 * Holds only the callback that the FAQ feature calls on finish. The base entity is built from
 * null, and the callback is transient, so Java serialization leaves it out.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunFaqCallback;

/**
 * FAQ参数（角色信息取自EfunDataCenter）
 */
public class EfunFaqEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    private transient EfunFaqCallback finishCallback;

    public EfunFaqEntity(EfunFaqCallback finishCallback) {
        super(null);
        this.finishCallback = finishCallback;
    }

    public EfunFaqCallback getFinishCallback() {
        return finishCallback;
    }
}
