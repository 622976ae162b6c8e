/*
 * Persists app-index recipes in a private SharedPreferences file, one entry per recipe. The key is
 * the encrypted URL and the value is the encrypted JSON of name, description and URL. Every method
 * synchronizes on one static lock, so reads and commits made through this class do not interleave.
 * EfunAppIndexManager writes and removes entries, and AppIndexingUpdateService reads them all back
 * to rebuild the index.
 */
package com.talnora.google.appIndex;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnora.core.cipher.EfunCipher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EfunAppIndexDb{
	private static final String DB_NAME = "AppIndexDB";
	private static final String KEY_NAME = "name";
	private static final String KEY_DESC = "desc";
	private static final String KEY_URL = "url";
	
	//多线程访问时使用的锁
	private static final Object lock = new Object();
	
	static List<EfunRecipe> getValues(Context context){
		synchronized (lock){
			SharedPreferences sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
			// The cast relies on the file holding only strings, which is what update writes.
			Map<String,String> map = (Map<String,String>)sp.getAll();
			EfunRecipe recipe = null;
			List<EfunRecipe> recipes = new ArrayList<EfunRecipe>();
			if(map!= null&& map.size()>0){
				Iterator it = map.keySet().iterator();
				while (it.hasNext()){
					String key = (String)it.next();
					String infoBeforeDecry = map.get(key);
					// Empty values are skipped. An entry whose decrypted JSON is missing a field
					// is dropped by the catch, so one bad entry does not stop the rest.
					if(infoBeforeDecry!= null&& infoBeforeDecry.length()>0){
						String info = EfunCipher.decryptEfunData(infoBeforeDecry);
						try {
							recipe = new EfunRecipe();
							JSONObject job = new JSONObject(info);
							recipe.setName(job.getString(KEY_NAME));
							recipe.setDesc(job.getString(KEY_DESC));
							recipe.setUrl(job.getString(KEY_URL));
							recipes.add(recipe);
						}catch (Exception e){
						}catch (Error e){
						}
					}
				}
			}
			return recipes;
		}
	}
	
	static boolean hasKey(Context context,String keyUrl){
		synchronized (lock){
			// The plain URL is encrypted the same way as in update, so an entry is found only when
			// encrypting the same URL yields the key update wrote.
			keyUrl = EfunCipher.encryptEfunData(keyUrl);
			SharedPreferences sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
			return sp.contains(keyUrl);
		}
	}
	
	static void removeByKey(Context context,String key){
		synchronized (lock){
			key = EfunCipher.encryptEfunData(key);
			SharedPreferences sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
			// Removing a missing key is a no-op and skips the commit.
			if(sp.contains(key)){
				SharedPreferences.Editor et = sp.edit();
				et.remove(key);
				//进行提交
				et.commit();
			}
		}
	}
	
	static void update(Context context,EfunRecipe recipe){
		synchronized (lock){
			try {
				// Keying by URL means a second update with the same URL replaces the earlier
				// recipe. A null recipe throws here, is caught, and nothing is written.
				String key = EfunCipher.encryptEfunData(recipe.getUrl());
				JSONObject job = new JSONObject();
				job.put(KEY_NAME,recipe.getName());
				job.put(KEY_DESC,recipe.getDesc());
				job.put(KEY_URL,recipe.getUrl());
				String values = EfunCipher.encryptEfunData(job.toString());
				SharedPreferences sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor et = sp.edit();
				et.putString(key,values);
				//进行提交
				et.commit();
			}catch (Exception e){
			}catch (Error e){
			}
		}
	}
	/**
	 * Wipes every stored recipe; commit makes the change synchronous before the lock is released.
	 */
	static void clear(Context context){
		synchronized (lock){
			SharedPreferences sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor et = sp.edit();
			et.clear();
			//进行提交
			et.commit();
		}
	}

}
