/* Stand-in for the maker's Amazon payment module (com.talnora.amazon.pay): an order. */
package com.talnora.amazon.pay.bean;

public class EAmazonOrderBean {

    private final String[] fields;

    public EAmazonOrderBean(String userId, String gameCode, String serverCode, String roleLevel, String roleId, String payMoney,
                            String payStone, String currency, String productId, String remark, String language) {
        fields = new String[]{userId, gameCode, serverCode, roleLevel, roleId, payMoney, payStone, currency, productId, remark, language};
    }
}
