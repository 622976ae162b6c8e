/*
 * Lets the user pick an image through an ACTION_GET_CONTENT intent, then downsamples it,
 * compresses it to JPEG and hands it to a callback as Base64. The shared instance holds a weak
 * reference to the Activity given to attach, plus the single pending callback. attach must come
 * before csPick or userIconPick, and the Activity must forward its onActivityResult here. The
 * request code sets the size limit: 200 for the user icon and 1024 for customer-service
 * screenshots.
 */
package com.meldaro.twplatform.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * 从相册选取图片, 压缩后以 Base64 字符串交给回调
 */
public class ImagePicker {

    private static final String LOG_TAG = "ImagePicker";
    private static final int REQUEST_CS = 9101;    // 客服截图
    private static final int REQUEST_ICON = 9102;  // 用户头像

    /**
     * Created lazily on the first getInstance and then shared by every caller.
     */
    private static ImagePicker mInstance;

    /**
     * Weak, so the picker does not keep a finished Activity alive; get() may return null once the
     * Activity is collected.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Only one pick can be pending; a new pick replaces the earlier callback.
     */
    private Callback mCallback;

    public static ImagePicker getInstance() {
        if (mInstance == null) {
            mInstance = new ImagePicker();
        }
        return mInstance;
    }

    /**
     * 打开选图页面的界面
     */
    public void attach(Activity activity) {
        mActivity = new WeakReference<Activity>(activity);
    }

    public void csPick(Callback callback) {
        pick(REQUEST_CS, callback);
    }

    public void userIconPick(Callback callback) {
        pick(REQUEST_ICON, callback);
    }

    private void pick(int requestCode, Callback callback) {
        // Without attach, or after the Activity is gone, the pick is logged and dropped, and the
        // callback is never called.
        Activity activity = mActivity == null ? null : mActivity.get();
        if (activity == null) {
            LogUtil.e(LOG_TAG, "pick: activity == null");
            return;
        }
        // Stored before the chooser starts so that onActivityResult can find it.
        mCallback = callback;
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored, so the Activity can forward every result
        // here; a result with no pending callback is ignored too.
        if ((requestCode != REQUEST_CS && requestCode != REQUEST_ICON) || mCallback == null) {
            return;
        }
        // The callback is cleared before the result is checked, so a cancelled or failed pick
        // still ends the pending request without calling onSuccess.
        Callback callback = mCallback;
        mCallback = null;
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Icons use 200 and screenshots use 1024 as encode's maxSize; a null from encode means
        // onSuccess is skipped.
        String image = encode(context, data.getData(), requestCode == REQUEST_ICON ? 200 : 1024);
        if (image != null) {
            // The current time in milliseconds serves as the image name.
            callback.onSuccess(String.valueOf(System.currentTimeMillis()), image);
        }
    }

    /**
     * 缩小到最长边不超过 maxSize, 转成 jpg 的 Base64
     */
    private static String encode(Context context, Uri uri, int maxSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles inSampleSize only while one more halving still leaves the longest side at or
            // above maxSize; e.g. a 4000-pixel side with maxSize 1024 stops at inSampleSize 2 and
            // decodes about 2000 pixels.
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSize) {
                options.inSampleSize *= 2;
            }
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            // decodeStream returns null for data it cannot decode, such as a non-image file.
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 80; any alpha channel is dropped.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            // NO_WRAP keeps the Base64 text on one line, with no newlines.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "encode: " + e.getMessage());
            return null;
        }
    }

    public interface Callback {
        /**
         * name is the millisecond timestamp, and data is the Base64 JPEG text.
         */
        void onSuccess(String name, String data);
    }
}
