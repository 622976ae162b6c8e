/*
 * String markers kept in SharedPreferences: empty for reset or missing, "1" for subscribed, "2"
 * for unsubscribed.
 */
package com.talnora.google.base;

/**
 * sharespace的值的枚举
 *
 */

public enum EfunSharespaceValueEnum {

    TYPE_DEFAULT(""), //保存值为空；主要方便网络请求后的重置操作
    TYPE_SUB("1"), //表示订阅的值的类型
    TYPE_UNSUB("2"); //表示取消订阅的值

    private String thisType = null;

    private EfunSharespaceValueEnum(String type) {
        this.thisType = type;
    }

    public String getCurrentType() {
        return this.thisType;
    }
}
