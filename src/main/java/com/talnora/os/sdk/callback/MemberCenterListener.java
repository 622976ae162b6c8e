/*
 * Callback extending EfunCallBack with two argument-free notifications for unread versus
 * already-read notice state.
 */
package com.talnora.os.sdk.callback;

import com.talnora.core.callback.EfunCallBack;

/**
 * @ClassName: MemberCenterListener
 * @Description: 通知未读
 */
public interface MemberCenterListener extends EfunCallBack{
	
	public void unread();
	
	public void alreadyRead();

}
