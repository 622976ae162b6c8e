/*
 * Reads string resources by name through EfunResourceUtil and turns each one into an on/off
 * switch. Each method returns true only when the resource text is exactly "Y", so "y", "yes" or
 * surrounding spaces all give false.
 */
package com.talnora.sdk.entrance.util;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunResourceUtil;

public class EfunSDKUtil {

	public static boolean isBluemobileImp(Context cxt){
		String isbluemobileimp = EfunResourceUtil.findStringByName(cxt, "efunbluepay");	
		if(isbluemobileimp.equals("Y")){
			return true;
		}
		return false;
	}
	
	public static boolean isVKImp(Context cxt){
		String isvkshare = EfunResourceUtil.findStringByName(cxt, "efunvkshare");
		// The emptiness test comes before equals, so a null or empty lookup result short-circuits
		// to false.
		if(!TextUtils.isEmpty(isvkshare) && isvkshare.equals("Y")){
			return true;
		}
		return false;
	}
	
	public static boolean isTwitterShareImp(Context cxt){
		String isTwitterShare = EfunResourceUtil.findStringByName(cxt, "efuntwittershare");
		// The same guard as the VK check: a null or empty value falls through to false.
		if(!TextUtils.isEmpty(isTwitterShare) && isTwitterShare.equals("Y")){
			return true;
		}
		return false;
	}
	
	/**
	 * 是否接入tpluspay
	 * 
	 * @param cxt
	 * @return
	 */
	public static boolean isTHPlusImp(Context cxt) {
		String isThPlus = EfunResourceUtil.findStringByName(cxt, "efunthplus");
		// The guard order matters: equals is reached only after TextUtils.isEmpty has ruled out
		// null.
		if (!TextUtils.isEmpty(isThPlus) && isThPlus.equals("Y")) {
			return true;
		}
		return false;
	}
	
	/**
	 * 是否接入U付
	 * @param ctx
	 * @return
	 */
	public static boolean isUPayImp(Context ctx){
		String efunUPay = EfunResourceUtil.findStringByName(ctx, "efunUpay");
		// Putting the literal first makes a null lookup result give false without a separate
		// emptiness check.
		if("Y".equals(efunUPay)){
			return true;
		}
		return false;
	}
}
