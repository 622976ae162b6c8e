/*
 * Lazily created singleton that maps a payment type to an IEfunPay: PayConfig supplies the class
 * name and BaseFactory.invoke builds the object from it.
 */
package com.talnora.interfaces.feature.pay;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

public class EfunPayFactory extends BaseFactory {

    private static EfunPayFactory instance;

    private EfunPayFactory() {
    }

    public static EfunPayFactory getInstance() {
        // Created on first use, with no locking.
        if (instance == null) {
            instance = new EfunPayFactory();
        }
        return instance;
    }
    
    public IEfunPay create(Activity act, EfunPayEntity entity) {
        String className = PayConfig.getPayClassName(entity.getPayType());
        Object obj = invoke(className);
        // instanceof is also false for null, so any failed lookup becomes a RuntimeException
        // naming the class, never a null return.
        if (obj instanceof IEfunPay) {
            return (IEfunPay) obj;
        }
        throw new RuntimeException("Class not found!!ClassName:" + className);
    }

}
