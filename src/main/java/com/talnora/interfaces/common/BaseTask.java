/*
 * Template for tasks that run on a context and entity: execute calls init, then doTask, then
 * afterTask; subclasses must supply doTask and may override the two hooks.
 */
package com.talnora.interfaces.common;

import android.content.Context;

import com.talnora.sdk.entrance.entity.EfunEntity;

/**
 * internal task 基类
 *
 * @param <E>
 */
public abstract class BaseTask<E extends EfunEntity> {
    public BaseTask() {

    }

    protected void init(Context cxt, E entity) {
    }

    public abstract void doTask(Context cxt, E entity);

    protected void afterTask(Context cxt, E entity) {
    }

    public void execute(Context cxt, E entity) {
        this.init(cxt, entity);
        this.doTask(cxt, entity);
        this.afterTask(cxt, entity);
    }
}
