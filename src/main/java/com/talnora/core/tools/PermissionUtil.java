/*
 * Checks a permission for the current process by passing its own pid and uid to
 * Context.checkPermission, and returns true only on PERMISSION_GRANTED.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionUtil {

    public static boolean hasSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
