/*
 * Stand-in for the maker's permission pop-up module com.talnora.permission.popup.PermissionDialog: lists the
 * permissions the app asks for and calls onFinish when the player closes the pop-up.
 */
package com.talnora.permission.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.talnora.permission.popup.callback.EfunPermissionPopupCallback;

public class PermissionDialog {

    public static void popupPermissionDialog(Activity activity, final EfunPermissionPopupCallback callback) {
        StringBuilder list = new StringBuilder();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    list.append(permission.substring(permission.lastIndexOf('.') + 1)).append('\n');
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new AlertDialog.Builder(activity).setTitle("權限說明").setMessage(list.toString().trim())
                .setPositiveButton("確認", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                }).show();
    }
}
