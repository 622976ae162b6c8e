/*
 * Opens a rounded window of item icons next to the floating logo, on the side that fits, and
 * reports which icon was tapped. One instance at a time is held in a static field: show builds and
 * attaches a new window, any click removes it and clears the field, and hide simulates a logo tap.
 * All sizes derive from the floating diameter h: each icon is 0.7h with margins, the item layout
 * is offset 0.3h, and the logo overlaps its outer end. When a cutout exists, each draw moves the
 * window by the offset DisplayCutoutHelper returns.
 */
package com.meldaro.twplatform.floating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meldaro.twplatform.manager.bean.FloatingButtons;
import com.meldaro.twplatform.util.GlideUtil;
import com.meldaro.twplatform.util.LogUtil;
import com.meldaro.twplatform.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 悬浮按钮打开窗口方式显示悬浮功能
 */

public class FloatingWindow extends RelativeLayout {

    private static final String LOG_TAG = "FloatingWindow";

    /**
     * The currently attached window, or null once removeView has run.
     */
    private static FloatingWindow mFloatingWindow;

    private Activity mActivity;
    private WindowManager mWindowManager;
    private FloatingWindowClickListener mListener;

    private int mWindowWidth;
    private int mWindowHeight;

    private ArrayList<FloatingButtons.ButtonsBean> mItemBeans;

    private FloatingWindow(Activity activity, int x, int y, ArrayList<FloatingButtons.ButtonsBean> beans,
            FloatingWindowClickListener listener) {

        super(activity);

        mActivity = activity;
        mItemBeans = beans;
        mListener = listener;
        mWindowManager = mActivity.getWindowManager();

        initView(x, y);
    }

    public static void show(Activity activity, int x, int y, ArrayList<FloatingButtons.ButtonsBean> beans,
            FloatingWindowClickListener listener) {
        // Constructing the view attaches it to the window manager at once.
        mFloatingWindow = new FloatingWindow(activity, x, y, beans, listener);
    }

    public static void hide() {
        // Child 1 is the logo, since the item layout is added first. Its click removes the window
        // and reports a "logo" item, but only when a listener is set.
        if (mFloatingWindow != null) {
            // 同点击logo: 关闭窗口, 悬浮按钮回到原位
            mFloatingWindow.getChildAt(1).performClick();
        }
    }

    private void initView(int x, int y) {

        LogUtil.d("FloatingWindow", "positionX : " + x + " , positionY : " + y);
        setBackgroundColor(Color.TRANSPARENT);

        mWindowHeight = ScreenUtil.getFloatingDiameter(mActivity);

        // Width covers the icons and their margins: h × (0.9n + 0.8) for n items. E.g. h 120 and 3
        // items give 120 × 3.5 = 420; one item gives 1.7h, which is 0.7h plus 0.65h and 0.35h.
        mWindowWidth = (int) (mWindowHeight * (((double)mItemBeans.size()) * 0.9 + 0.8));

        LogUtil.d("FloatingWindow", "mWindowHeight : " + mWindowHeight + " , mWindowWidth : " + mWindowWidth);

        // Opens leftward from the logo (isRight) only when x is non-zero and the window width fits
        // left of x. E.g. with width 420, x 1038 gives true and x 300 gives false.
        final boolean isRight = (x == 0) ? false : ((x - mWindowWidth) > 0);

        LinearLayout itemLayout = new LinearLayout(mActivity);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);

        for (int i = 0; i < mItemBeans.size(); i++) {

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) (mWindowHeight * 0.7) , (int) (mWindowHeight * 0.7));

            // The 0.65h margin sits on the logo side and 0.35h on the far side, so icons clear the
            // overlapping logo; middle items get 0.1h on each side.
            if (mItemBeans.size() == 1) {
                if (isRight) {
                    llp.setMargins((int) (mWindowHeight * 0.35), 0, (int) (mWindowHeight * 0.65), 0);
                } else {
                    llp.setMargins((int) (mWindowHeight * 0.65), 0, (int) (mWindowHeight * 0.35), 0);
                }
            } else {
                if (i == 0) {
                    if (isRight) {
                        llp.setMargins((int) (mWindowHeight * 0.35), 0, (int) (mWindowHeight * 0.1), 0);
                    } else {
                        llp.setMargins((int) (mWindowHeight * 0.65), 0, (int) (mWindowHeight * 0.1), 0);
                    }
                } else if (i == mItemBeans.size() - 1) {
                    if (isRight) {
                        llp.setMargins((int) (mWindowHeight * 0.1), 0, (int) (mWindowHeight * 0.65), 0);
                    } else {
                        llp.setMargins((int) (mWindowHeight * 0.1), 0, (int) (mWindowHeight * 0.35), 0);
                    }
                } else {
                    llp.setMargins((int) (mWindowHeight * 0.1), 0, (int) (mWindowHeight * 0.1), 0);
                }
            }

            // On the right side, items are taken in reverse, so the first bean still sits next to
            // the logo.
            final FloatingButtons.ButtonsBean bean = mItemBeans.get(isRight ? mItemBeans.size() - 1 - i : i);

            ImageView item = new ImageView(mActivity);
            GlideUtil.loadDrawableByName(mActivity, getItemIconByType(bean.getType(),isRight), item);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListener != null) {
                        // The window is removed before the listener runs, so it is already gone
                        // inside the callback.
                        removeView();
                        mListener.onClick(v, bean);
                    }
                }
            });
            itemLayout.addView(item, llp);
        }

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(mWindowHeight * 0.45f);
        bg.setStroke((int) (mWindowHeight * 0.1f), Color.TRANSPARENT);
        itemLayout.setBackgroundDrawable(bg);

        LayoutParams rlp = new LayoutParams(mWindowWidth, mWindowHeight);
        if (isRight) {
            rlp.rightMargin = (int) (mWindowHeight * 0.3);
            // Shifts the window left so the logo at its right end lands near the button. E.g. x
            // 1038, width 420 and h 120 give 1038 - 420 + 84 = 702.
            x = (int) (x - mWindowWidth + mWindowHeight * 0.7);
        } else {
            rlp.leftMargin = (int) (mWindowHeight * 0.3);
        }
        this.addView(itemLayout, rlp);

        ImageView logo = new ImageView(mActivity);
        // The logo is a full h square pinned to the side facing the screen edge, overlapping the
        // item layout's 0.3h margin.
        rlp = new LayoutParams(mWindowHeight, mWindowHeight);
        if (isRight) {
            rlp.addRule(ALIGN_PARENT_RIGHT);
        } else {
            rlp.addRule(ALIGN_PARENT_LEFT);
        }
        this.addView(logo, rlp);
        GlideUtil.loadDrawableByName(mActivity, "m_twpf_float_logo", logo);
        logo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    removeView();

                    // A new bean of type "logo" tells the listener that the logo, not an item, was
                    // tapped.
                    FloatingButtons.ButtonsBean bean = new FloatingButtons.ButtonsBean();
                    bean.setName("logo");
                    bean.setType("logo");

                    mListener.onClick(v, bean);
                }
            }
        });

        // The window is added only after both children exist.
        mWindowManager.addView(this, getWindowParams(x, y));
    }

    private void removeView() {
        // Clears the static reference, so hide does nothing afterwards.
        this.removeAllViews();
        mWindowManager.removeViewImmediate(this);
        mFloatingWindow = null;
    }

    /**
     * 获取Window参数
     * @param x
     * @param y
     * @return
     */
    private WindowManager.LayoutParams getWindowParams(int x, int y) {

        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.x = x;
        windowParams.y = y;
        // The extra h/3 leaves room for the 0.3h margin beside the item layout.
        windowParams.width = mWindowWidth + mWindowHeight/3;
        windowParams.height = mWindowHeight;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        windowParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        return windowParams;
    }

    /**
     * floating 相关按钮设置
     *
     * @param type
     * @return
     */
    private String getItemIconByType(String type, boolean isRight) {

        String iconName;

        // Maps item types to drawable names. "fhide" picks a left or right variant by side, and
        // unknown types show the logo.
        switch (type) {
            case "fb": {
                iconName = "m_twpf_float_item_fb";
                break;
            }
            case "video": {
                iconName = "m_twpf_float_item_video";
                break;
            }
            case "activity": {
                iconName = "m_twpf_float_item_activity";
                break;
            }
            case "newsandactivity": {
                iconName = "m_twpf_float_item_summary";
                break;
            }
            case "cs": {
                iconName = "m_twpf_float_item_cs";
                break;
            }
            case "person": {
                iconName = "m_twpf_float_item_person";
                break;
            }
            case "fhide": {
                iconName = isRight ? "m_twpf_float_item_hide_r" : "m_twpf_float_item_hide_l";
                break;
            }
            default: {
                iconName = "m_twpf_float_logo";
                break;
            }
        }

        return iconName;
    }

    interface FloatingWindowClickListener {
        public void onClick(View v, FloatingButtons.ButtonsBean bean);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        LogUtil.i(LOG_TAG, "onDraw ! ");

        // On each draw, if a cutout exists, the window's on-screen rectangle is measured and the
        // window is moved by the returned displacement, using parameters rebuilt from the current
        // width.
        if (DisplayCutoutHelper.isCutout()) {
            Rect rect = new  Rect();
            int[] location = new int[2];
            getLocationOnScreen(location);
            rect.left = location[0];
            rect.right = rect.left + getWidth();
            rect.top = location[1];
            rect.bottom = rect.top + getHeight();

            LogUtil.i(LOG_TAG, "rect : " + rect);

            int[] mSto = DisplayCutoutHelper.outCutoutRect(mActivity, rect);
            LogUtil.i(LOG_TAG, "displacement == null ? : " + (mSto == null));
            if (mSto != null && mSto.length >= 2) {
                LogUtil.i(LOG_TAG, "displacement , x : " + mSto[0] + " , y : " + mSto[1]);
                int x = rect.left + mSto[0];
                int y = rect.top + mSto[1];
                mWindowManager.updateViewLayout(this, getWindowParams(x, y));
            }
        }
    }
}
