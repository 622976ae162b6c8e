/*
 * Treats external storage as present only when its state is MEDIA_MOUNTED, which excludes
 * read-only mounts.
 */
package com.talnora.core.tools;

import android.os.Environment;

public class EfunStorageUtil {

    public static boolean isExternalStorageExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
