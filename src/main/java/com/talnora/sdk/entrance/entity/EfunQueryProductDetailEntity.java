/*
 * Describes a product-detail lookup for a given pay type: product ids plus the callback that
 * receives the result. All other payment parameters of the base entity are passed as null.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunQuerySkuDetailsCallback;
import com.talnora.sdk.entrance.constant.EfunPayType;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取产品详情
 */
public class EfunQueryProductDetailEntity extends EfunPayEntity {

    private final List<String> productIds = new ArrayList<>();

    private EfunQuerySkuDetailsCallback callback;

    public EfunQueryProductDetailEntity(EfunPayType payType, final List<String> productId, EfunQuerySkuDetailsCallback callback) {
        /*以下参数不做检查*/
        super(payType, null, null, null, null, null, null, null, null, null, null);
        // Copies the caller's list, so later changes to that list do not affect this entity; a
        // null list yields an empty one.
        productIds.clear();
        if (productId != null) {
            productIds.addAll(productId);
        }
        this.callback = callback;
    }

    /**
     * Returns the internal list itself, so a caller that edits it changes the ids this entity will
     * query.
     */
    public List<String> getProductIds() {
        return productIds;
    }

    public EfunQuerySkuDetailsCallback getCallback() {
        return callback;
    }

    public void setCallback(EfunQuerySkuDetailsCallback callback) {
        this.callback = callback;
    }
}
