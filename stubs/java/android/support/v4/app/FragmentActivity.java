/*
 * Stand-in for android.support.v4.app.FragmentActivity (Android support library): an Activity whose
 * support fragment manager hands on to the platform's fragment manager.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return FragmentManager.of(getFragmentManager());
    }
}
