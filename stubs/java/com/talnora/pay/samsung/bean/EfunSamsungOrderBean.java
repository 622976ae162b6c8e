/* Stand-in for the maker's Samsung payment module (com.talnora.pay.samsung): an order. */
package com.talnora.pay.samsung.bean;

import java.util.Arrays;

public class EfunSamsungOrderBean {

    private final String[] fields;

    public EfunSamsungOrderBean(String userId, String serverCode, String roleId, String roleLevel, String productId,
                                String currency, String gameCode, String remark) {
        fields = new String[]{userId, serverCode, roleId, roleLevel, productId, currency, gameCode, remark};
    }

    @Override
    public String toString() {
        return "EfunSamsungOrderBean" + Arrays.toString(fields);
    }
}
