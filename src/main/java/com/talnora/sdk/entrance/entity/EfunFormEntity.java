/*
 * Marker parameter for the forum feature, with no fields of its own.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 论坛参数
 */
public class EfunFormEntity implements EfunEntity {

    private static final long serialVersionUID = 1L;
}
