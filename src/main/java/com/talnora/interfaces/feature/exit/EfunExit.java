/*
 * Routes an exit request to a region-specific IEfunExit built by EfunExitFactory when called on
 * the main thread. Off the main thread it only calls showMsg and returns.
 */
package com.talnora.interfaces.feature.exit;

import android.app.Activity;

import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.interfaces.common.EfunBaseDelegate;

/**退出游戏
 */

public class EfunExit extends EfunBaseDelegate implements IEfunExit {

	private IEfunExit efunExit;
	

	@Override
	public void init(Activity act) {
		
	}

	@Override
	public void efunExit(Activity act, EfunGameExitListener efunGameExitListener) {
		if(!isMainThread()) {
			showMsg(act);
			return;
		}
		
		// 依据配置生成相应的类实例
		efunExit = EfunExitFactory.getInstance().create(act);
		efunExit.efunExit(act, efunGameExitListener);
	}


}
