/*
 * Selects which Remote Config getter produces the returned value's type.
 */
package com.talnora.google.config;

/**
 * Config的参数值返回类型
 *
 */
public enum EfunConfigTypeEnum {
    /**
     * 根据类型自动转换出来结果；直接强转即可使用
     */
    TYPE_BOOLEAN,
    TYPE_BYTEARRAY,
    TYPE_DOUBLE,
    TYPE_LONG,
    TYPE_STRING
}
