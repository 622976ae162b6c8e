/* Stand-in for the maker's Google Play billing module (com.talnora.util.SkuDetails): one product Google Play knows. */
package com.talnora.util;

public class SkuDetails {

    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + sku;
    }
}
