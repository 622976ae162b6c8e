/* Stand-in for the maker's NganLuong payment module (com.talnora.pay.ng): an order. */
package com.talnora.pay.ng.bean;

public class ENgOrderBean {

    private final String[] fields;

    public ENgOrderBean(String userId, String gameCode, String serverCode, String roleLevel, String roleId, String payMoney,
                        String payStone, String payCode, String remark) {
        fields = new String[]{userId, gameCode, serverCode, roleLevel, roleId, payMoney, payStone, payCode, remark};
    }
}
