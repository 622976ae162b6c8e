/*
 * Base for factories that instantiate a named class reflectively through its no-argument
 * constructor, turning any failure into an AssertionError.
 */
package com.talnora.interfaces.common;

/**
 * 工厂基类，主要提供实例化方法
 */
public abstract class BaseFactory {

    public final Object invoke(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

}
