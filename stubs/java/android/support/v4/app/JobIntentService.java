/*
 * Stand-in for android.support.v4.app.JobIntentService (Android support library): the work is handed
 * to the service as a started command and run on the platform IntentService's worker thread.
 */
package android.support.v4.app;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public abstract class JobIntentService extends IntentService {

    public JobIntentService() {
        super("JobIntentService");
    }

    public static void enqueueWork(Context context, Class<?> cls, int jobId, Intent work) {
        context.startService(new Intent(work).setComponent(new ComponentName(context, cls)));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onHandleWork(intent);
    }

    protected abstract void onHandleWork(Intent intent);
}
