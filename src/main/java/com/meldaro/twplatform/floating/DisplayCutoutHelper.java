/*
 * Detects a display cutout while an activity is in landscape, caches its bounding rectangles for
 * both landscape rotations, and computes shifts that move a view rectangle out of them. init must
 * run first. It resets the shared static state and reads the cutout from the platform insets API
 * on API 28 and up, or from manufacturer-specific properties, resources and hidden classes on API
 * 26–27. It then mirrors whichever rotation was found into the other. outCutoutRect reads that
 * cached state with the current rotation and returns the first non-zero shift from
 * calculateDisplacement; all state is static, so one init result serves every caller until the
 * next init.
 */
package com.meldaro.twplatform.floating;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.WindowInsets;

import com.meldaro.twplatform.util.LogUtil;
import com.meldaro.twplatform.util.ScreenUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DisplayCutoutHelper {
    public static final String TAG = "DisplayCutoutHelper";
    /**
     * Result of the last init, true only when both rotation lists ended up non-empty;
     * outCutoutRect does nothing while it is false.
     */
    private static boolean isCutout = false;
    /**
     * Frame passed to the last init that got past its argument checks; the mirroring step and
     * calculateDisplacement measure every edge against it.
     */
    private static Rect mVisibleFrame = null;
    /**
     * Cutout rectangles, in visible-frame coordinates, for Surface.ROTATION_90 and ROTATION_270;
     * either may be null or empty when nothing was detected.
     */
    private static List<Rect> mRotation90_CutoutRects = null;
    private static List<Rect> mRotation270_CutoutRects = null;

    /**
     * Recomputes the cutout state for the activity's current rotation and returns the new isCutout
     * value; every failure path leaves isCutout false.
     */
    public static boolean init(Activity activity, Rect visibleFrame) {
        DisplayCutout cut;
        // Lists from an earlier call are emptied first so stale rectangles cannot survive into
        // this result; mVisibleFrame is only replaced once the argument checks pass.
        if (mRotation90_CutoutRects != null) {
            mRotation90_CutoutRects.clear();
        }
        if (mRotation270_CutoutRects != null) {
            mRotation270_CutoutRects.clear();
        }
        isCutout = false;
        // Below API 26 no detection is attempted at all.
        if (activity == null || visibleFrame == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        mVisibleFrame = visibleFrame;
        // Surface.ROTATION_90 is 1 and ROTATION_270 is 3, so any portrait rotation returns false
        // here with both lists empty.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        if (rotation != 1 && rotation != 3) {
            return false;
        }
        // On API 28 and up the platform DisplayCutout is the only source; the manufacturer
        // branches below run only on API 26–27.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                DisplayCutout found = null;
                // getRootWindowInsets can be null, for example before the decor view is attached,
                // which leaves cut null and no rectangles recorded.
                WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (insets != null) {
                    found = insets.getDisplayCutout();
                }
                cut = found;
            } catch (Exception e) {
                e.printStackTrace();
                cut = null;
            }
            if (cut != null) {
                if (rotation == Surface.ROTATION_90) {
                    // Only the list for the current rotation is filled here; the mirroring step
                    // after the branches derives the other one.
                    mRotation90_CutoutRects = cut.getBoundingRects();
                } else if (rotation == Surface.ROTATION_270) {
                    mRotation270_CutoutRects = cut.getBoundingRects();
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtil.d(TAG, "device manufacturer:" + Build.MANUFACTURER);
            LogUtil.d(TAG, "device model:" + Build.MODEL);
            LogUtil.d(TAG, "device brand:" + Build.BRAND);
            // Each manufacturer branch first checks that the device reports a cutout and that it
            // applies to this app, then builds one rectangle for the current rotation; any
            // exception is printed and leaves the lists as they were.
            if ("OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
                try {
                    PackageManager pm = activity.getPackageManager();
                    boolean isSupport = pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                    LogUtil.i(TAG, "当前设备是否凹型屏 : " + isSupport);
                    // Detection is enabled only when the feature is present and the visible frame
                    // is exactly 2280 pixels wide.
                    boolean isEnabled = isSupport && visibleFrame.right - visibleFrame.left == 2280;
                    LogUtil.i(TAG, "当前应用是否开启了凹型屏 : " + isEnabled);
                    if (isEnabled) {
                        // android.os.SystemProperties is not public API, so it is reached by
                        // reflection.
                        Class SystemProperties = Class.forName("android.os.SystemProperties");
                        Method get = SystemProperties.getMethod("get", String.class);
                        Object newInstance = SystemProperties.newInstance();
                        String inputStr = (String) get.invoke(newInstance, "ro.oppo.screen.heteromorphism");
                        LogUtil.i(TAG, "value : " + inputStr);
                        // The property is split at ':' into two comma-separated pairs. For
                        // example, "100,0:400,80" at ROTATION_90 gives top 100 and left 0 from the
                        // first pair, and bottom 400 and right 80 from the second. At
                        // ROTATION_270, left becomes visibleFrame.right minus 80 and right becomes
                        // the frame's right edge.
                        String[] peaces = inputStr.split(":");
                        if (peaces != null && peaces.length > 1) {
                            String[] peace1 = peaces[0].split(",");
                            String[] peace2 = peaces[1].split(",");
                            if (peace1 != null && peace1.length > 1 && peace2 != null && peace2.length > 0) {
                                Rect rect = new Rect();
                                rect.top = Integer.parseInt(peace1[0]);
                                rect.bottom = Integer.parseInt(peace2[0]);
                                if (rotation == Surface.ROTATION_90) {
                                    rect.left = Integer.parseInt(peace1[1]);
                                    rect.right = Integer.parseInt(peace2[1]);
                                    if (mRotation90_CutoutRects == null) {
                                        mRotation90_CutoutRects = new ArrayList();
                                    }
                                    mRotation90_CutoutRects.add(rect);
                                } else if (rotation == Surface.ROTATION_270) {
                                    rect.left = visibleFrame.right - Integer.parseInt(peace2[1]);
                                    rect.right = visibleFrame.right;
                                    if (mRotation270_CutoutRects == null) {
                                        mRotation270_CutoutRects = new ArrayList();
                                    }
                                    mRotation270_CutoutRects.add(rect);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                try {
                    Class SystemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
                    // Reads an integer property with default 0; only the value 1 counts as a
                    // cutout device.
                    boolean isSupport = ((Integer) SystemProperties.getMethod("getInt", String.class, Integer.TYPE).invoke(SystemProperties, "ro.miui.notch", 0)).intValue() == 1;
                    LogUtil.i(TAG, "当前设备是否凹型屏 : " + isSupport);
                    boolean result = true;
                    // 128 is PackageManager.GET_META_DATA, which makes info.metaData carry the
                    // manifest meta-data read next.
                    ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 128);
                    if (info != null) {
                        String metaValue = info.metaData.getString("notch.config");
                        // Without a non-empty "notch.config" entry the app is treated as enabled;
                        // with one, it is enabled only if the value contains "landscape".
                        if (!TextUtils.isEmpty(metaValue)) {
                            result = metaValue.contains("landscape");
                        }
                    }
                    boolean isEnabled = isSupport && result;
                    LogUtil.i(TAG, "当前应用是否开启了凹型屏 : " + isEnabled);
                    if (isEnabled) {
                        Resources res = activity.getResources();
                        // The framework dimensions are looked up by name; an id of 0 means the
                        // resource does not exist, and the size stays 0, which skips the rectangle
                        // below.
                        int resId = res.getIdentifier("notch_height", "dimen", "android");
                        int notch_height = 0;
                        if (resId > 0) {
                            notch_height = res.getDimensionPixelSize(resId);
                        }
                        int widthResId = res.getIdentifier("notch_width", "dimen", "android");
                        int notch_width = 0;
                        if (widthResId > 0) {
                            notch_width = res.getDimensionPixelSize(widthResId);
                        }
                        LogUtil.i(TAG, "notch_height : " + notch_height);
                        LogUtil.i(TAG, "notch_width : " + notch_width);
                        if (notch_height > 0 && notch_width > 0) {
                            Rect rect = new Rect();
                            // In landscape the cutout is centred vertically on the frame. With a
                            // height of 1080 and notch_width 560, top is 540 - 280 = 260 and
                            // bottom is 820. Its depth, notch_height, is measured in from the left
                            // edge at ROTATION_90 and from the right edge at ROTATION_270.
                            int height = visibleFrame.bottom - visibleFrame.top;
                            rect.top = (height / 2) - (notch_width / 2);
                            rect.bottom = (height / 2) + (notch_width / 2);
                            if (rotation == Surface.ROTATION_90) {
                                rect.left = visibleFrame.left;
                                rect.right = visibleFrame.left + notch_height;
                                if (mRotation90_CutoutRects == null) {
                                    mRotation90_CutoutRects = new ArrayList();
                                }
                                mRotation90_CutoutRects.add(rect);
                            } else if (rotation == Surface.ROTATION_270) {
                                rect.left = visibleFrame.right - notch_height;
                                rect.right = visibleFrame.right;
                                if (mRotation270_CutoutRects == null) {
                                    mRotation270_CutoutRects = new ArrayList();
                                }
                                mRotation270_CutoutRects.add(rect);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                try {
                    ClassLoader cl = activity.getClassLoader();
                    Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    Method hasNotch = HwNotchSizeUtil.getMethod("hasNotchInScreen", new Class[0]);
                    // The helper's methods are static, so the class object is passed as the invoke
                    // target.
                    boolean isSupport = ((Boolean) hasNotch.invoke(HwNotchSizeUtil, new Object[0])).booleanValue();
                    LogUtil.i(TAG, "当前设备是否凹型屏 : " + isSupport);
                    int isNotchSwitchOpen = Settings.Secure.getInt(activity.getContentResolver(), "display_notch_status", 0);
                    // A setting value of 0 is required for the cutout to count as enabled for this
                    // app.
                    boolean isEnabled = isSupport && isNotchSwitchOpen == 0;
                    LogUtil.i(TAG, "当前应用是否开启了凹型屏 : " + isEnabled);
                    if (isEnabled) {
                        // ret[0] is used as the cutout's vertical extent, centred on the frame as
                        // in the branch above, and ret[1] as its depth from the left or right
                        // edge.
                        int[] ret = (int[]) HwNotchSizeUtil.getMethod("getNotchSize", new Class[0]).invoke(HwNotchSizeUtil, new Object[0]);
                        if (ret != null && ret.length > 1) {
                            int height = visibleFrame.bottom - visibleFrame.top;
                            Rect rect = new Rect();
                            rect.top = (height / 2) - (ret[0] / 2);
                            rect.bottom = (height / 2) + (ret[0] / 2);
                            if (rotation == Surface.ROTATION_90) {
                                rect.left = visibleFrame.left;
                                rect.right = visibleFrame.left + ret[1];
                                if (mRotation90_CutoutRects == null) {
                                    mRotation90_CutoutRects = new ArrayList();
                                }
                                mRotation90_CutoutRects.add(rect);
                            } else if (rotation == Surface.ROTATION_270) {
                                rect.left = visibleFrame.right - ret[1];
                                rect.right = visibleFrame.right;
                                if (mRotation270_CutoutRects == null) {
                                    mRotation270_CutoutRects = new ArrayList();
                                }
                                mRotation270_CutoutRects.add(rect);
                            }
                        }
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Mirror the known cutout rects into the opposite landscape rotation
        if (mRotation90_CutoutRects != null && mRotation90_CutoutRects.size() > 0) {
            mRotation270_CutoutRects = new ArrayList();
            for (Rect rect : mRotation90_CutoutRects) {
                int w = rect.right - rect.left;
                int h = rect.bottom - rect.top;
                int t = mVisibleFrame.bottom - rect.bottom;
                int l = mVisibleFrame.right - rect.right;
                mRotation270_CutoutRects.add(new Rect(l, t, l + w, t + h));
            }
        } else if (mRotation270_CutoutRects != null && mRotation270_CutoutRects.size() > 0) {
            mRotation90_CutoutRects = new ArrayList();
            for (Rect rect : mRotation270_CutoutRects) {
                int w = rect.right - rect.left;
                int h = rect.bottom - rect.top;
                int t = mVisibleFrame.bottom - rect.bottom;
                int l = mVisibleFrame.right - rect.right;
                mRotation90_CutoutRects.add(new Rect(l, t, l + w, t + h));
            }
        }
        // After mirroring, both lists are non-empty exactly when some source produced at least one
        // rectangle.
        if (mRotation90_CutoutRects != null && mRotation90_CutoutRects.size() > 0 && mRotation270_CutoutRects != null && mRotation270_CutoutRects.size() > 0) {
            for (Rect rect : mRotation90_CutoutRects) {
                LogUtil.i(TAG, "Left Rotation Rect:" + rect);
            }
            for (Rect rect : mRotation270_CutoutRects) {
                LogUtil.i(TAG, "Right Rotation Rect:" + rect);
            }
            isCutout = true;
        }
        LogUtil.i(TAG, "isCutout:" + isCutout);
        return isCutout;
    }

    /**
     * Returns the cached value from the last init without re-checking the display.
     */
    public static boolean isCutout() {
        LogUtil.i(TAG, "isCutout:" + isCutout);
        return isCutout;
    }

    /**
     * Returns {dx, dy} to shift rect out of a cutout for the current rotation, or null when no
     * shift is needed or possible. Cutouts are tried in list order, and the first non-zero
     * displacement is returned. Null is also returned when init found no cutout, an argument is
     * null or empty, or the rotation is not one of the two landscape ones.
     */
    public static int[] outCutoutRect(Activity activity, Rect rect) {
        if (isCutout) {
            if (mVisibleFrame == null) {
                return null;
            }
            if (activity == null) {
                return null;
            }
            if (rect == null) {
                return null;
            }
            if (rect.right <= rect.left || rect.bottom <= rect.top) {
                return null;
            }
            // Only a rectangle touching or crossing the frame's left or right edge can reach a
            // side cutout, so one lying strictly inside both edges needs no shift.
            if (rect.left > mVisibleFrame.left && rect.right < mVisibleFrame.right) {
                return null;
            }
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            int statusHeight = ScreenUtil.getStatusHeight(activity);
            int[] outDis = null;
            if (rotation == Surface.ROTATION_90 && mRotation90_CutoutRects != null && mRotation90_CutoutRects.size() > 0) {
                for (Rect cutout : mRotation90_CutoutRects) {
                    outDis = calculateDisplacement(cutout, rect, statusHeight);
                    if (outDis[0] != 0 || outDis[1] != 0) {
                        return outDis;
                    }
                }
                return null;
            } else if (rotation != 3 || mRotation270_CutoutRects == null || mRotation270_CutoutRects.size() <= 0) {
                return null;
            } else {
                for (Rect cutout : mRotation270_CutoutRects) {
                    outDis = calculateDisplacement(cutout, rect, statusHeight);
                    if (outDis[0] != 0 || outDis[1] != 0) {
                        return outDis;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Returns {0, 0} unless rect overlaps cutout horizontally and vertically while touching the
     * frame's left or right edge. A rect wholly inside the cutout's vertical band is shifted
     * sideways only. One crossing the cutout's top moves up when the space above exceeds its
     * height plus statusHeight, otherwise sideways with its top aligned to cutout.top. One
     * crossing the bottom moves down when the space below exceeds its height, otherwise sideways
     * with its bottom aligned to cutout.bottom.
     */
    private static int[] calculateDisplacement(Rect cutout, Rect rect, int statusHeight) {
        int dx = 0;
        int dy = 0;
        if (rect.left <= cutout.right && rect.right >= cutout.left) {
            if (rect.left <= mVisibleFrame.left) {
                if (rect.bottom >= cutout.top && rect.top <= cutout.bottom) {
                    if (rect.top >= cutout.top && rect.bottom <= cutout.bottom) {
                        // On the left edge the sideways shift is the cutout's right coordinate.
                        dx = cutout.right;
                    } else if (rect.top < cutout.top && rect.bottom > cutout.top) {
                        // Example: rect (0,300,200,500), cutout (0,400,80,680) and statusHeight 60
                        // give 400 > 200 + 60, so dy = 400 - 500 = -100 and the rect ends just
                        // above the cutout.
                        boolean result = cutout.top > (rect.bottom - rect.top) + statusHeight;
                        if (result) {
                            dy = cutout.top - rect.bottom;
                        } else {
                            dx = cutout.right;
                            dy = cutout.top - rect.top;
                        }
                    } else if (rect.bottom > cutout.bottom && rect.top < cutout.bottom) {
                        boolean result = mVisibleFrame.bottom - cutout.bottom > rect.bottom - rect.top;
                        if (result) {
                            dy = cutout.bottom - rect.top;
                        } else {
                            dx = cutout.right;
                            dy = cutout.bottom - rect.bottom;
                        }
                    }
                }
            } else if (rect.right >= mVisibleFrame.right && rect.bottom >= cutout.top && rect.top <= cutout.bottom) {
                if (rect.top >= cutout.top && rect.bottom <= cutout.bottom) {
                    // On the right edge the shift is negative, the cutout's width moving the rect
                    // leftward.
                    dx = cutout.left - cutout.right;
                } else if (rect.top < cutout.top && rect.bottom > cutout.top) {
                    boolean result = cutout.top > (rect.bottom - rect.top) + statusHeight;
                    if (result) {
                        dy = cutout.top - rect.bottom;
                    } else {
                        dx = cutout.left - cutout.right;
                        dy = cutout.top - rect.top;
                    }
                } else if (rect.top < cutout.bottom && rect.bottom > cutout.bottom) {
                    boolean result = mVisibleFrame.bottom - cutout.bottom > rect.bottom - rect.top;
                    if (result) {
                        dy = cutout.bottom - rect.top;
                    } else {
                        dx = cutout.left - cutout.right;
                        dy = cutout.bottom - rect.bottom;
                    }
                }
            }
        }
        return new int[]{dx, dy};
    }
}
