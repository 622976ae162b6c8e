/*
 * Callback for a finished wallet top-up with its order, amount, product and purchase details;
 * efunError signals a failure.
 */
package com.talnora.core.tools;

/**
 * 钱包 (储值) 结果监听
 */
public interface EfunReportListener {

    void efunWallet(String efunOrderId, String payAmount, String productId, String productType, String currency,
                    String purchaseTime, String purchaseToken, String walletNickName);

    void efunError();
}
