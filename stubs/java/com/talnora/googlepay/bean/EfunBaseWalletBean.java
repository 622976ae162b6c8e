/* Stand-in for the maker's Google Play billing module (com.talnora.googlepay): the result of one purchase. */
package com.talnora.googlepay.bean;

public class EfunBaseWalletBean {

    private final boolean purchaseSuccess;
    private final String efunOrderId;

    public EfunBaseWalletBean(boolean purchaseSuccess, String efunOrderId) {
        this.purchaseSuccess = purchaseSuccess;
        this.efunOrderId = efunOrderId;
    }

    public boolean isPurchaseSuccess() {
        return purchaseSuccess;
    }

    public String getEfunOrderId() {
        return efunOrderId;
    }
}
