/*
 * Callback through which a pending-purchase check reports exactly one of four outcomes.
 */
package com.talnora.googlepay.callback;

public interface CheckPayCallback {

    public enum CheckPayResult {
        //没有需要consume的订单
        no_orders,
        //全部已经consume成功
        consumed,
        //查询订单失败
        query_failed,
        //有订单但是consume失败了
        consume_failed
    }

    void checkResult(CheckPayResult result);

}
