/*
 * Lifecycle report data: a single name String with a getter and a setter.
 */
package com.talnora.sdkdata.entity;

/**
 * 生命周期上报
 */
public class Lifecycle {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
