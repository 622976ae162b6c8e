package com.talnora.sdk.callback;

import com.talnora.util.SkuDetails;

import java.util.Map;

/**
 * Results are keyed by product ID; failure gives only a message.
 */
public interface EfunQuerySkuDetailsCallback {
    /**
     * 商品详情
     * @param skuDetailsMap key:商品ID，value:商品详情
     */
    void success(Map<String, SkuDetails> skuDetailsMap);

    /**
     * 失败信息
     * @param msg
     */
    void failed(String msg);
}
