package com.talnora.interfaces.feature.exit;

import android.app.Activity;

import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.interfaces.common.ILifeCircle;

/**退出游戏
 */

public interface IEfunExit extends ILifeCircle{
	/**
	 * 退出游戏
	 */
	void efunExit(Activity act,EfunGameExitListener efunExitListener);
}
