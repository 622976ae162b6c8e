/*
 * Listener with one onClose notification, extending the shared EfunCallBack type.
 */
package com.talnora.sdk.callback;

import com.talnora.core.callback.EfunCallBack;

/**
 * EFun Sdk 的回调方法
 *
 */
public interface OnCommentViewListener extends EfunCallBack{

    public void onClose();

}
