/*
 * Stand-in for the Naver Cafe SDK com.naver.glink.android.sdk.Glink: keeps the cafe it is set up for and the
 * game user, and shows the cafe's home or write page (for a video or an image when given) in a dialog with
 * the widget's screenshot button, which calls the screenshot listener. Before init nothing opens.
 */
package com.naver.glink.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class Glink {

    public interface OnRecordFinishListener {
        void onRecordFinished(String uri);
    }

    public interface OnWidgetScreenshotClickListener {
        void onScreenshotClick();
    }

    private static String clientId;
    private static int cafeId = -1;
    private static String gameUserId = "";
    private static boolean transparentable = true;
    private static boolean useVideoRecord;
    private static OnRecordFinishListener recordFinishListener;
    private static OnWidgetScreenshotClickListener screenshotClickListener;
    private static AlertDialog shown;

    /**
     * The secret is ignored here, while the Naver Cafe SDK uses the client id and secret to sign
     * the user in to Naver.
     */
    public static void init(Activity activity, String id, String secret, int cafe) {
        clientId = id;
        cafeId = cafe;
    }

    public static void setTransparentable(Activity activity, boolean value) {
        transparentable = value;
    }

    public static void syncGameUserId(Activity activity, String userId) {
        gameUserId = userId;
    }

    public static void setUseVideoRecord(Activity activity, boolean value) {
        useVideoRecord = value;
    }

    public static void setOnRecordFinishListener(OnRecordFinishListener listener) {
        recordFinishListener = listener;
    }

    public static void setOnWidgetScreenshotClickListener(OnWidgetScreenshotClickListener listener) {
        screenshotClickListener = listener;
    }

    public static void startHome(Activity activity) {
        show(activity, "home", "");
    }

    public static void startWrite(Activity activity) {
        show(activity, "write", "");
    }

    public static void startVideoWrite(Activity activity, String videoPath) {
        show(activity, "write", "\nvideo: " + videoPath);
    }

    public static void startImageWrite(Activity activity, String imageUri) {
        show(activity, "write", "\nimage: " + imageUri);
    }

    public static boolean isShowGlink(Activity activity) {
        return shown != null && shown.isShowing();
    }

    private static void show(Activity activity, String page, String attachment) {
        if (cafeId < 0) {
            Log.e("Glink", "init first");
            return;
        }
        if (shown != null) {
            shown.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("cafe " + cafeId + " " + page)
                .setMessage("client: " + clientId + "\nuser: " + gameUserId + attachment)
                .setNegativeButton("close", null);
        if (screenshotClickListener != null) {
            builder.setNeutralButton("screenshot", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    screenshotClickListener.onScreenshotClick();
                }
            });
        }
        shown = builder.show();
    }
}
