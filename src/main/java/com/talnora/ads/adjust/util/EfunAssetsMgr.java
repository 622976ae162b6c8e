/*
 * Reads a text file bundled in the app's assets and turns one JSON object inside it into a flat
 * string map. parseFileFromAssets loads the whole file into a string and returns an empty string
 * if reading fails. parseJsonToMap takes that string, selects the object stored under the given
 * key and copies its entries into a HashMap.
 */
package com.talnora.ads.adjust.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunAssetsMgr {
	private static String TAG = EfunAssetsMgr.class.getSimpleName();

	/**
	 * 事件埋点相关代码保存的文件
	 */
	private static final String eventTrackFilePath = "efunad_android_gamecodetest.json";

	/**
	 * desc: 获取文本文件字串
	 */
	public static String parseFileFromAssets(Context ctx, String fileName) {
		String result = "";
		try {
			InputStream mAssets = ctx.getAssets().open(fileName);
			// 获取文本长度
			int length = mAssets.available();
			// The buffer is sized from available() and filled by a single read; new String(buffer)
			// decodes it with the platform default charset.
			byte[] buffer = new byte[length];
			// 将文本内容读取到缓存
			mAssets.read(buffer);
			mAssets.close(); // 关闭文件流
			// 设置文本
			result = new String(buffer);
			Log.d(TAG, "result:" + result);
		} catch (IOException e) {
			e.printStackTrace();
			// Only a missing file gets an extra log line naming it; every IOException falls
			// through to return the empty string.
			if (e instanceof FileNotFoundException) {
				Log.e(TAG, "没找到文件：" + fileName);
			}
		}
		return result;
	}

	/**
	 * desc: 从本地跟事件名称key读取埋点事件json字串并解析成Map，处理异常时会返回一个空Map，不会返回null
	 */
	public static Map<String, String> parseJsonToMap(Context ctx, String adsKey, String fileName) {
		Map<String, String> eventsMap = new HashMap<String, String>(16);
		String eventJson = EfunAssetsMgr.parseFileFromAssets(ctx, fileName);

		// An empty string from a missing or unreadable file skips parsing, so the caller gets an
		// empty map.
		if (!TextUtils.isEmpty(eventJson)) {
			try {
				JSONObject jsonObj = new JSONObject(eventJson);
				// getJSONObject throws when adsKey is absent or not an object; the catch then
				// returns the map still empty.
				JSONObject adsObj = jsonObj.getJSONObject(adsKey);
				Iterator<String> keys = adsObj.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// Keys are lowercased with Locale.ENGLISH, so "Purchase" and "PURCHASE" both
					// become "purchase" and the later one wins; optString turns non-string values
					// into text.
					eventsMap.put(key.toLowerCase(Locale.ENGLISH), adsObj.optString(key));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return eventsMap;
	}
}
