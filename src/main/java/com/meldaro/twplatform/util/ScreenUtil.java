/*
 * Measures the Activity's display: width and height in pixels from the default display's metrics,
 * the status bar height from the system "status_bar_height" dimen, and the floating button
 * diameter from this library's dimen resource.
 */
package com.meldaro.twplatform.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.meldaro.twplatform.R;

public class ScreenUtil {

    public static int getScreenWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    /**
     * 状态栏高度
     */
    public static int getStatusHeight(Activity activity) {
        // getIdentifier returns 0 when the system defines no such resource, and the height then
        // falls back to 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 悬浮按钮直径
     */
    public static int getFloatingDiameter(Activity activity) {
        return activity.getResources().getDimensionPixelSize(R.dimen.m_twpf_float_diameter);
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
