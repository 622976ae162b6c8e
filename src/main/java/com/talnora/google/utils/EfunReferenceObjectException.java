/*
 * Unchecked exception thrown when a bean of the wrong subclass is passed in. Its message names the
 * expected class and the actual one.
 */
package com.talnora.google.utils;

import com.talnora.google.base.EfunFirebaseBean;

public class EfunReferenceObjectException extends RuntimeException{
	public EfunReferenceObjectException(Class currentClass,EfunFirebaseBean errorPoint) {
        super("需要传入:"+currentClass.toString()+",但是当前EfunFirebaseBean指向的是:"+errorPoint.getClass().toString());
    }
}
