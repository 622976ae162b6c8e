/*
 * Signs a request parameter map. The app key is followed by every non-empty parameter as key then
 * value, in ascending key order. The MD5 of that string goes back into the caller's map under
 * "signature".
 */
package com.talnora.google.http.encrypt;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;

import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 *	签名
 */
public class EfunSignature {

	/**
	 * 获取签名
	 * @param mContext
	 * @param srcMap
	 * @return
	 */
	public static synchronized Map<String, String> signaturMap(Context mContext,Map<String,String> srcMap){

		final String androidKey = EfunResConfiguration.getAppKey(mContext);
		// The TreeMap copy sorts the keys, so the signature does not depend on the caller's map
		// order; for example {b=2, a=1} hashes key+"a1b2".
		final TreeMap<String,String> reTm = new TreeMap<>(srcMap);
		final StringBuffer sb =new StringBuffer(androidKey);
		//拼装参数
		final Set<Map.Entry<String, String>> sets = reTm.entrySet();
		for(Map.Entry<String, String> item:sets){
			if(item.getValue()!=null&&!"".equals(item.getValue())){
				if(item.getValue().toString()!=null&&!"".equals(item.getValue().toString())){
				    sb.append(item.getKey()).append(item.getValue());
                }
			}
		}
		String result = null;
		try {
			// If MD5 is unavailable, result stays null and the map gets a null signature.
			result = EfunMD5.getMD5(sb.toString());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		srcMap.put("signature", result);
		return srcMap;
	}
}
