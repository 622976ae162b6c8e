/*
 * Lazily created singleton that turns the configured market code into an IEfunExit. It looks up a
 * class name in EfunExitConfig and passes it to invoke.
 */
package com.talnora.interfaces.feature.exit;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

/**退出游戏
 */

public class EfunExitFactory extends BaseFactory{

	private static EfunExitFactory instance;
	
	//单例模式
	private EfunExitFactory(){
		
	}
	public static EfunExitFactory getInstance(){
		if(instance == null){
			instance = new EfunExitFactory();
		}
		return instance;
	}
	/**
	 * 依据地区配置创建退出游戏的实现类实例
	 * @param activity
	 */
	public IEfunExit create(Activity activity) {
		String marketCode = EfunConfigUtil.getMarketCodeConfig(activity);
		String className = EfunExitConfig.getEfunExitClassName(marketCode);
		Object object = invoke(className);
		// Throws when invoke yields null or an object not implementing IEfunExit.
		if (object instanceof IEfunExit){
			return (IEfunExit) object;
		}
		throw new RuntimeException("Class not found!!" + "ClassName:" + className);
	}
}
