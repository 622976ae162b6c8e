/*
 * A callback contract with two outcomes, confirm or cancel, and neither carries data.
 */
package com.talnora.sdkdata.callback;

/**
 *  @Description: 根据确认点击事件获取点击事件关键字
 */
public interface EfunGetActionKeyListener {

    void onConfirm();

    void onCancel();
}
