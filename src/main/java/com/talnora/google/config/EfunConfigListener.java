/*
 * Callback that receives one fetched Remote Config value, or null.
 */
package com.talnora.google.config;

/**
 * 返回值的监听器
 */
public interface EfunConfigListener {

    void result(Object object);

}
