/*
 * Wraps the inherited GET call so callers get only the body of an HTTP 200 reply with content. An
 * empty URL, any other status or an exception gives an empty string.
 */
package com.talnora.google.http.tools;

import android.text.TextUtils;

import com.talnora.core.http.HttpRequestCore;
import com.talnora.core.http.HttpResponse;
import com.talnora.core.tools.EfunLogUtil;

import java.net.HttpURLConnection;
import java.util.Map;

public class FirebaseHttpRequest extends HttpRequestCore{
	

	public FirebaseHttpRequest(){
		super();
	}
	
	public String request(String urlStr,Map<String,String> entity){
		String result = "";
		if(TextUtils.isEmpty(urlStr)){
			return result;
		}
		try {
			HttpResponse mHttpResponse = excuteGetRequest(urlStr, entity);
			// A 200 with an empty body also falls through to the log branch and returns "".
			if(mHttpResponse.getHttpResponseCode()==HttpURLConnection.HTTP_OK&&(!TextUtils.isEmpty(mHttpResponse.getResult()))){
				result = mHttpResponse.getResult();
			}else{
				EfunLogUtil.logI("resultCode:"+mHttpResponse.getHttpResponseCode());
			}
		} catch (Exception e) {
			EfunLogUtil.logI("错误日志:"+e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
}
