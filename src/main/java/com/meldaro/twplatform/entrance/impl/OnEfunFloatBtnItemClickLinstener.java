package com.meldaro.twplatform.entrance.impl;

/**
 * 悬浮按钮中平台不处理的按钮（如 fb）被点击时回调, type 为按钮类型
 */
public interface OnEfunFloatBtnItemClickLinstener {
    /**
     * Also receives any button type the platform has no page for.
     */
    void onClick(String type);
}
