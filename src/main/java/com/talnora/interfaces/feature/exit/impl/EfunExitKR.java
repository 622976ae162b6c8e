/*
 * IEfunExit chosen for the "KR" market; each call builds a new EfunGameExitDialog from the given
 * activity and listener and shows it at once.
 */
package com.talnora.interfaces.feature.exit.impl;

import android.app.Activity;

import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.gameexit.dialog.EfunGameExitDialog;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.exit.IEfunExit;

/**退出游戏
 */

public class EfunExitKR extends EfunBaseProduct implements IEfunExit {

	@Override
	public void efunExit(Activity act, EfunGameExitListener efunGameExitListener) {
		EfunGameExitDialog efunGameExitDialog = new EfunGameExitDialog(act, efunGameExitListener);
		efunGameExitDialog.show();
	}

}
