/*
 * Pay entity for rechecking unconsumed orders. It carries the pay type, user and role data, and
 * passes the five remaining pay fields as null.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.entrance.constant.EfunPayType;

/**
 * 查询并补发未消费的订单
 */
public class EfunCheckPayOrdersEntity extends EfunPayEntity {

    private static final long serialVersionUID = 1L;

    public EfunCheckPayOrdersEntity(EfunPayType payType, String userId, String serverCode, String roleId, String roleName, String roleLevel) {
        super(payType, userId, serverCode, roleId, roleName, roleLevel, null, null, null, null, null);
    }
}
