/* Stand-in for the maker's UPay payment module (com.talnora.pay.upay): an order. */
package com.talnora.pay.upay.bean;

public class EfunUPayOrderBean {

    private final String[] fields;

    public EfunUPayOrderBean(String userId, String gameCode, String serverCode, String roleLevel, String roleId, String payMoney,
                             String payStone, String country, String payType, String remark) {
        fields = new String[]{userId, gameCode, serverCode, roleLevel, roleId, payMoney, payStone, country, payType, remark};
    }
}
