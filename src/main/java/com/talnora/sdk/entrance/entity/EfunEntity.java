package com.talnora.sdk.entrance.entity;

import java.io.Serializable;

/**
 * 游戏传入SDK的实体的共同类型
 */
public interface EfunEntity extends Serializable {
}
