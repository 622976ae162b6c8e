package com.talnora.interfaces.feature.forum;

import android.content.Context;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunFormEntity;

/**
 *论坛接口
 */

public interface IEfunForum extends ILifeCircle{
	
	// 打开论坛
	public void openForum(Context mContext, EfunFormEntity form);
}
