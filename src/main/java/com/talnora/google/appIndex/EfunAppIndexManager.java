/*
 * Ties one recipe to a screen's lifecycle. onCreate stores it, onStart indexes it and starts a
 * view action, onStop ends that action, and onRemove and onClean delete entries from both Firebase
 * App Indexing and EfunAppIndexDb. Each method that touches the index first requires
 * EfunFirebaseInstanceIDService.getToken_2 to return non-null and otherwise does nothing.
 * Exceptions and errors from the Firebase calls are caught and printed, never passed to the
 * caller.
 */
package com.talnora.google.appIndex;

import android.content.Context;
import android.util.Log;

import com.talnora.google.EfunFirebaseInstanceIDService;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.google.firebase.appindexing.builders.Indexables;

public class EfunAppIndexManager{
	/**
	 * Current recipe; null makes onStart and onStop do nothing.
	 */
	EfunRecipe recipe = null;
	
	public void onCreate(String name ,String desc,String url){
		// Name and URL are required, while the description may be null or empty; a missing name or
		// URL clears any earlier recipe.
		if(name!= null&& !"".equals(name)&& url!= null&& !"".equals(url)){
			recipe = new EfunRecipe();
			recipe.setName(name);
			recipe.setDesc(desc);
			recipe.setUrl(url);
		}else{
			recipe = null;
		}
	}
	
	public void onStart(Context context){
		// Clearing the recipe here also makes the next onStop a no-op, so an action that never
		// started is not ended.
		if(EfunFirebaseInstanceIDService.getToken_2(context) == null){
			recipe = null;
			return;
		}
		if(recipe!= null){
			try {
				indexRecipe(context);
				//appIndex添加 start
				FirebaseUserActions.getInstance().start(getAction());
				Log.i("efun", "appIndex:"+ "添加成功");
			}catch (Exception e){
				e.printStackTrace();
			}catch (Error e){
				e.printStackTrace();
			}
		}
	}
	
	public void onStop(){
		if(recipe != null){
			try {
				FirebaseUserActions.getInstance().end(getAction());
			}catch (Exception e){
				e.printStackTrace();
			}catch (Error e){
				e.printStackTrace();
			}
		}
	}
	
	public void onRemove(Context context,String url){
		removeRecipe(context,url);
	}
	
	public void onClean(Context context){
		removeAll(context);
	}
	
	
	private void indexRecipe(Context context) {
		if(EfunFirebaseInstanceIDService.getToken_2(context) == null){
			return;
		}
		if(recipe!= null) {
			try {
				Indexable recipeToIndex = Indexables.noteDigitalDocumentBuilder()
						.setName(recipe.getName())
						.setText(recipe.getDesc())
						.setUrl(recipe.getUrl())
						.build();
				// The Firebase update runs first; if it throws, the local entry is not written, so
				// AppIndexingUpdateService will not re-push it.
				FirebaseAppIndex.getInstance().update(recipeToIndex);
				//appIndex DB添加
				EfunAppIndexDb.update(context,recipe);
			} catch (Exception e) {
				e.printStackTrace();
			}catch (Error e){
				e.printStackTrace();
			}
		}
	}
	
	private void removeRecipe(Context context,String url){
		if(EfunFirebaseInstanceIDService.getToken_2(context) == null){
			return;
		}
		if(url!= null){
			try {
				// Firebase removal runs first; if it throws, the local entry stays and a later
				// rebuild restores it to the index.
				FirebaseAppIndex.getInstance().remove(url);
				EfunAppIndexDb.removeByKey(context,url);
			}catch (Exception e){
				e.printStackTrace();
			}catch (Error e){
				e.printStackTrace();
			}
		}
	}
	
	private void removeAll(Context context){
		if(EfunFirebaseInstanceIDService.getToken_2(context) == null){
			return;
		}
		try {
			// As with single removal, local data is cleared only after the Firebase call succeeds.
			FirebaseAppIndex.getInstance().removeAll();
			EfunAppIndexDb.clear(context);
		}catch (Exception e){
			e.printStackTrace();
		}catch (Error e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null only when no recipe is set or building the action throws.
	 */
	private Action getAction() {
		if(recipe!= null){
			try {
				return Actions.newView(recipe.getName(), recipe.getUrl());
			}catch (Exception e){
				e.printStackTrace();
			}catch (Error e){
				e.printStackTrace();
			}
		}
		return null;
	}
	
}
