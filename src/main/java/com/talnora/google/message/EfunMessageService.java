/*
 * Shows an alert built from the title, body and data extras of its start intent. Submit hands the
 * data to EfunDataParse.showMessageByType, and cancel dismisses the alert. The service cannot be
 * bound; it only reacts to start commands.
 */
package com.talnora.google.message;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;

public class EfunMessageService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public Context getContext(){
        return this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The system may restart the service with a null intent; in that case no dialog is shown.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String title = intent.getStringExtra("efun_firebase_message_title");
        String body = intent.getStringExtra("efun_firebase_message_body");
        final HashMap<String, String> data = (HashMap<String, String>) intent.getSerializableExtra("efun_firebase_message_data");


        // The application context is used because a service has no activity window. That is why
        // the dialog window's type is set below before show.
        AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
        builder.setTitle(title)
                .setMessage(body);

        builder.setNeutralButton("submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EfunDataParse parse = new EfunDataParse();
                parse.showMessageByType(getContext(),data);
            }
        });

        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // From API 26 on, overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT. Both need the overlay permission to be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT); // 注意在系统Service中
        }
        dialog.show();

        // The default start mode is returned, so this method adds no restart behaviour of its own.
        return super.onStartCommand(intent, flags, startId);
    }
}
