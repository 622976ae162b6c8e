/*
 * Shows the induce-purchase view: each call asks EfunInduceFactory for the market's IEfunInduce
 * and forwards the activity and entity; no thread check is made here.
 */
package com.talnora.interfaces.feature.induce;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunInduceEntity;

/**诱导储值
 */

public class EfunInduce extends EfunBaseDelegate implements IEfunInduce {

	private IEfunInduce mInduce;
	
	@Override
	public void init(Activity act) {
		
	}
	
	@Override
	public void efunShowIapInduceView(Activity act, EfunInduceEntity entity) {
		mInduce = EfunInduceFactory.getInstance().create(act, entity);
		mInduce.efunShowIapInduceView(act, entity);
	}

}
