/*
 * Lifecycle callbacks matching an Android Activity's, each taking the activity as a parameter so
 * that a host can forward its events to a delegate.
 */
package com.talnora.interfaces.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface ILifeCircle {


    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

}
