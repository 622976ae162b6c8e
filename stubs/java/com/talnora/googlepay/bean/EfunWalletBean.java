/* Stand-in for the maker's Google Play billing module (com.talnora.googlepay): the result of a Google Play purchase. */
package com.talnora.googlepay.bean;

public class EfunWalletBean extends EfunBaseWalletBean {

    private final String skuId;
    private final String skuPrice;

    public EfunWalletBean(boolean purchaseSuccess, String efunOrderId, String skuId, String skuPrice) {
        super(purchaseSuccess, efunOrderId);
        this.skuId = skuId;
        this.skuPrice = skuPrice;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuPrice() {
        return skuPrice;
    }
}
