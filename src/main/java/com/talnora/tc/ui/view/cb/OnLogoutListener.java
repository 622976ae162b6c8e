package com.talnora.tc.ui.view.cb;

import com.talnora.core.callback.EfunCallBack;

/**
 * logout listener
 */
public interface OnLogoutListener extends EfunCallBack {

	/**
	 * Value passed to onFunctionClick for a logout.
	 */
	int CODE_LOGOUT = 0; // logout

	/**
	 * callback function
	 * 
	 * @param type
	 */
	void onFunctionClick(int type);

}
