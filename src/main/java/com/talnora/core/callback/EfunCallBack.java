package com.talnora.core.callback;

/**
 * 回调标记接口
 */
public interface EfunCallBack {
}
