/*
 * Reports whether a package is installed by asking PackageManager for its info; the
 * NameNotFoundException thrown for an unknown package maps to false.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkUtil {

    /**
     * 应用是否已安装
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
