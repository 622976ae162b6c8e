/*
 * Turns a file path into a Uri that can be handed to other apps. Below API level 24 it builds a
 * plain file Uri, and from level 24 on it gets a content Uri from a FileProvider.
 */
package com.talnora.google.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;

import java.io.File;

public class EfunFileProviderHelper {

    public static Uri getContentUri(Context context, String picPath) {
        Uri picUri = null;
        // A null or empty path only logs and returns null, so callers must handle a null Uri.
        if (TextUtils.isEmpty(picPath)) {
            EfunLogUtil.logE("16842961picPath is null, return");
            return picUri;
        }
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        if (currentVersion < 24) {
            File temp = new File(picPath);
            picUri = Uri.fromFile(temp);
        } else {
            // The authority is the package name plus ".fileprovider", which must match a
            // FileProvider the app declares, or getUriForFile throws.
            String providerName = context.getPackageName() + ".fileprovider";
            picUri = FileProvider.getUriForFile(context, providerName, new File(picPath));
        }
        if (picUri != null) {
            EfunLogUtil.logD("EfunFileProviderHelper", "uriForFile --> " + picUri);
        } else {
            EfunLogUtil.logD("EfunFileProviderHelper", "uriForFile --> null");
        }
        return picUri;
    }

}
