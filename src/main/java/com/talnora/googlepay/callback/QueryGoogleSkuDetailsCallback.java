/*
 * Receives either SKU details keyed by string or a failure reason from a query.
 */
package com.talnora.googlepay.callback;

import com.talnora.util.SkuDetails;

import java.util.Map;

public interface QueryGoogleSkuDetailsCallback {


    void success(Map<String, SkuDetails> skuDetailMap);
    void failed(String reason);
}
