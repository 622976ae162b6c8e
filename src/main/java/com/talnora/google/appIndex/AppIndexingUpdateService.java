/*
 * Rebuilds the Firebase App Indexing entries from the recipes stored by EfunAppIndexDb, as
 * background work run through JobIntentService. enqueueWork schedules the job, and onHandleWork
 * reads every stored recipe, turns each non-null one into a note document with name, text and URL,
 * and pushes them all in one update call.
 */
package com.talnora.google.appIndex;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Indexables;

import java.util.ArrayList;
import java.util.List;

public class AppIndexingUpdateService extends JobIntentService {
	
	/**
	 * JobIntentService requires the same job id for every enqueue of this service class.
	 */
	private static final int UNIQUE_JOB_ID = 42;
	
	/**
	 * Convenience method to enqueue work in this service.
	 */
	public static void enqueueWork(Context context) {
		enqueueWork(context, AppIndexingUpdateService.class, UNIQUE_JOB_ID, new Intent());
	}
	
	@Override
	protected void onHandleWork(@NonNull Intent intent) {
		List<Indexable> recipesToIndex = new ArrayList<Indexable>();
		List<EfunRecipe> recipes = getAllRecipes(this);
		// With nothing stored no update is sent, so existing index entries stay as they are.
		if(recipes!= null&& recipes.size()>0){
			for (EfunRecipe recipe : recipes) {
				if(recipe!= null){
					Indexable recipeToIndex = Indexables.noteDigitalDocumentBuilder()
							.setName(recipe.getName())
							.setText(recipe.getDesc())
							.setUrl(recipe.getUrl())
							.build();
					recipesToIndex.add(recipeToIndex);
				}
			}
			// Skips the update when every stored recipe was null.
			if(recipesToIndex.size()>0) {
				Indexable[] recipesToIndexArr = new Indexable[recipesToIndex.size()];
				recipesToIndexArr = recipesToIndex.toArray(recipesToIndexArr);
				FirebaseAppIndex.getInstance().update(recipesToIndexArr);
			}
		}
	}
	private List<EfunRecipe> getAllRecipes(Context context) {
		return EfunAppIndexDb.getValues(context);
	}
}
