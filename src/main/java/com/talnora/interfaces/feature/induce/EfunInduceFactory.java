/*
 * Lazily created singleton that resolves the configured market code to an IEfunInduce.
 * InduceConfig supplies the class name, invoke builds the object, and the result is type-checked
 * before return.
 */
package com.talnora.interfaces.feature.induce;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunInduceEntity;

/**诱导储值
 */

public class EfunInduceFactory extends BaseFactory {

	private static EfunInduceFactory instance;
	
	//单例模式
	private EfunInduceFactory(){
		
	}
	public static EfunInduceFactory getInstance(){
		if(instance == null){
			instance = new EfunInduceFactory();
		}
		return instance;
	}
	/**
	 * 依据地区配置创建诱导储值的实现类实例
	 * @param activity
	 * @param form
	 */
	public IEfunInduce create(Activity activity, EfunInduceEntity form) {
		String marketCode = EfunConfigUtil.getMarketCodeConfig(activity);
		String className = InduceConfig.getInduceClassName(marketCode);
		Object object = invoke(className);
		if (object instanceof IEfunInduce){
			return (IEfunInduce) object;
		}
		throw new RuntimeException("Class not found!!" + "ClassName:" + className);
	}
	
}
