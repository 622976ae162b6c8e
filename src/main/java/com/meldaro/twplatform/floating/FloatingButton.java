/*
 * Shows a draggable round button in a sub-panel window over the activity, snaps it to the nearest
 * side edge and, after 300 ms, slides it half off that edge. All positioning goes through the
 * shared mWindowParams, whose x and y are top-left window offsets. move2Edge, halfHide, the drag
 * handler, configuration changes and the cutout checks each rewrite these offsets and then call
 * updateViewLayout. A press restores the full-size logo, a drag moves the window by the finger's
 * movement, and release snaps it back to an edge. A short, still touch counts as a click: it
 * reports the snapped position to the listener and removes the window.
 */
package com.meldaro.twplatform.floating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.meldaro.twplatform.util.GlideUtil;
import com.meldaro.twplatform.util.LogUtil;
import com.meldaro.twplatform.util.ScreenUtil;

/**
 * 悬浮按钮
 */

public class FloatingButton extends RelativeLayout {

    private static final String LOG_TAG = "FloatingButton";

    // 刘海区域相关
    private int mRotation;
    /**
     * Set once in initView from DisplayCutoutHelper.init; when false, onDraw and moveOutCutoutRect
     * do nothing.
     */
    private boolean isDisplayCutout = false;

    private FloatingClickListener mFloatingClickListener;

    private Activity mActivity;
    private WindowManager mWindowManager;
    /**
     * One set of window parameters shared by every positioning method; show replaces it with a
     * fresh object before re-adding the view.
     */
    private WindowManager.LayoutParams mWindowParams;
    // 不受刘海区域影响的可见区域
    private final Rect mVisibleFrame = new Rect();

    /**
     * Cached metrics from ScreenUtil, refreshed by getScreenSize at start and after each
     * configuration change; mButtonSize is both the window size and the full logo size.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private int mStatusHeight;
    private int mButtonSize;

    private ImageView mImageView;


    /**
     * Building the button adds it to the activity's window manager at once; x and y are the
     * starting top-left offsets before edge snapping.
     */
    public FloatingButton(Activity activity,int x,int y) {
        super(activity);
        mActivity = activity;
        initView(x,y);
    }

    private void initView(int x,int y) {
        setBackgroundColor(Color.TRANSPARENT);
        mWindowManager = mActivity.getWindowManager();
        // The visible frame must be filled before DisplayCutoutHelper.init receives it.
        // getScreenSize must run before getWindowParams, which sizes the window from mButtonSize.
        updateVisibleFrameRect();
        getScreenSize();
        isDisplayCutout = DisplayCutoutHelper.init(mActivity, mVisibleFrame);
        // Rotation at creation; onDraw only reacts to cutouts when this started at 90 or 270
        // degrees.
        mRotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();

        mWindowParams = getWindowParams(x,y);
        mWindowManager.addView(this, mWindowParams);

        // The layout itself is the window's root; the logo ImageView goes inside it at the full
        // button size.
        mImageView = new ImageView(mActivity);
        this.addView(mImageView, new LayoutParams(mButtonSize, mButtonSize));
        GlideUtil.loadDrawableByName(mActivity, "m_twpf_float_logo", mImageView);

        mImageView.setOnTouchListener(new FloatingTouchListener());
        move2Edge();
        // One-shot 300 ms timer whose 100 ms tick does nothing; when it finishes, the button
        // slides half off the edge it was snapped to.
        new CountDownTimer(300,100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                halfHide();
            }
        }.start();
    }

    /**
     * 移动到最近的左右边缘
     */
    private void move2Edge() {
        // The side is chosen by comparing x with half the screen width. E.g. with width 1080,
        // button 120 and a visible right edge of 1080, x 700 snaps to 960 and x 300 snaps to the
        // visible left edge.
        if(mWindowParams.x > (mScreenWidth/2)){
            mWindowParams.x = mVisibleFrame.right - mButtonSize;
        }else{
            mWindowParams.x = mVisibleFrame.left;
        }

        // Keeps y between the status bar height and the screen height minus one button, so the
        // whole button stays on screen vertically.
        if(mWindowParams.y < mStatusHeight) {
            mWindowParams.y = mStatusHeight;
        }else if(mWindowParams.y > (mScreenHeight - mButtonSize)) {
            mWindowParams.y = (mScreenHeight - mButtonSize);
        }

        mWindowManager.updateViewLayout(this, mWindowParams);
        // Restores the full-size logo image and size, undoing any half-hidden state.
        GlideUtil.loadDrawableByName(mActivity, "m_twpf_float_logo", mImageView);
        mImageView.setLayoutParams(new LayoutParams(mButtonSize, mButtonSize));
    }

    /**
     * 半隐藏
     */
    public void halfHide(){

        // The half-hidden image is 70% of the button. With a 120 px button, size is 84, so a
        // left-snapped x becomes left - 42 and a right-snapped x of 960 becomes 960 + 120 - 42 =
        // 1038. onConfigurationChanged recognises these exact values.
        final int size = (int) (mButtonSize * 0.7);
        final String anim;
        final String drawable;
        final int x;
        if(mWindowParams.x < (mScreenWidth/2)){
            anim = "m_twpf_float_hide_left";
            drawable =  "m_twpf_float_hide_left";
            x = mWindowParams.x - size / 2;
        }else{
            anim = "m_twpf_float_hide_right";
            drawable =  "m_twpf_float_hide_right";
            x = mWindowParams.x + mButtonSize - size / 2;
        }

        // The animation resource is looked up by name at run time, and the same name is used for
        // the drawable.
        Animation animation = AnimationUtils.loadAnimation(mActivity, EfunResourceUtil.findAnimIdByName(mActivity , anim));

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                // 178 of 255 alpha, about 70% opacity, applied as the slide starts.
                mImageView.setAlpha(178);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The smaller side image, its size and the shifted x are applied only after the
                // slide ends. With fillAfter false, the view drops its animated transform, and the
                // window move takes over.
                GlideUtil.loadDrawableByName(mActivity, drawable, mImageView);
                mImageView.setLayoutParams(new LayoutParams(size, size));
                mWindowParams.x = x;
                mWindowManager.updateViewLayout(FloatingButton.this, mWindowParams);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setFillAfter(false);
        mImageView.startAnimation(animation);
    }

    /**
     * 隐藏
     */
    public void hide(){
        // Removing a view that is not attached, for example on a second hide, throws; the
        // exception is only printed.
        try {
            mWindowManager.removeViewImmediate(this);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示
     * @param x
     * @param y
     */
    public void  show(int x,int y){
        // Builds fresh parameters at the given offsets and re-attaches the same view, so the view
        // must have been removed first.
        mWindowParams = getWindowParams(x,y);
        mWindowManager.addView(this,mWindowParams);
    }

    /**
     * 更新浮窗位置
     *
     * @param x
     * @param y
     */
    private void updateFloatingLayout(int x, int y) {
        if (mWindowParams == null) {
            mWindowParams = getWindowParams(x, y);
        }
        // x and y here are movement deltas added to the current offsets, not absolute positions.
        int newPosX = mWindowParams.x + x;
        int newPosY = mWindowParams.y + y;

        // Clamps so at most half the button leaves the visible frame sideways, or passes the
        // status bar or the screen bottom. E.g. with left 0 and a 120 px button, x stops at -60.
        int half_logo_size = mButtonSize / 2;

        if (newPosX < mVisibleFrame.left - half_logo_size) {
            mWindowParams.x = mVisibleFrame.left - half_logo_size;
        } else if (newPosX > mVisibleFrame.right - half_logo_size) {
            mWindowParams.x = mVisibleFrame.right - half_logo_size;
        } else {
            mWindowParams.x = newPosX;
        }

        if (newPosY < mStatusHeight - half_logo_size) {
            mWindowParams.y = mStatusHeight - half_logo_size;
        } else if (newPosY > mScreenHeight - half_logo_size) {
            mWindowParams.y = mScreenHeight - half_logo_size;
        } else {
            mWindowParams.y = newPosY;
        }
        mWindowManager.updateViewLayout(this, mWindowParams);
    }

    /**
     * 获取屏幕大小等参数
     */
    private void getScreenSize() {
        mScreenWidth = ScreenUtil.getScreenWidth(mActivity);
        mScreenHeight = ScreenUtil.getScreenHeight(mActivity);
        mStatusHeight = ScreenUtil.getStatusHeight(mActivity);
        mButtonSize = ScreenUtil.getFloatingDiameter(mActivity);
    }

    /**
     * 获取不受刘海区域影响的可见区域
     */
    private void updateVisibleFrameRect() {

        // Fills mVisibleFrame with the window's visible area in screen coordinates, then compares
        // its right edge with the decor view's local visible rect.
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mVisibleFrame);

        Rect localFrame = new Rect();
        mActivity.getWindow().getDecorView().getLocalVisibleRect(localFrame);

            int shift = mVisibleFrame.right - localFrame.right;
           LogUtil.d("FloatingButton", "shift : " + shift);
            // A positive shift with enough room on the left moves both edges left by it; otherwise
            // the frame is kept. E.g. frame 100..2200 and local right 2100 give shift 100 and
            // frame 0..2100.
            if (shift > 0 && mVisibleFrame.left >= shift) {
                mVisibleFrame.right -= shift;
                mVisibleFrame.left -= shift;
            }

        LogUtil.i("DisplayCutout", "mVisibleFrame:" + mVisibleFrame);
    }

    /**
     * 获取Window参数
     * @param x
     * @param y
     * @return
     */
    private WindowManager.LayoutParams getWindowParams(int x,int y){

        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.x = x;
        windowParams.y = y;
        windowParams.width = mButtonSize;
        windowParams.height = mButtonSize;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        // A sub-panel tied to the activity's window. Not focusable, so key input stays with the
        // activity; not touch-modal, so touches outside reach the activity; no layout limits, so a
        // negative x can put the button partly off screen.
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        windowParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        return windowParams;
    }

    /**
     * 设置画面点击事件
     * @param floatingClickListener
     */
    public void setmFloatingClickListener(FloatingClickListener floatingClickListener){
        mFloatingClickListener = floatingClickListener;
    }

    /**
     * getX and getY are relative to the moving view, so the base values stay the grab point and
     * each delta is how far the finger has moved from it.
     */
    class FloatingTouchListener implements OnTouchListener {

        float baseX = 0;

        float baseY = 0;

        long startTime;

        int counter;

        @SuppressLint("ClickableViewAccessibility") @Override public boolean onTouch(View v, MotionEvent event) {

            float x = event.getX();

            float y = event.getY();

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    baseX = x;

                    baseY = y;

                    startTime = event.getEventTime();

                    // The move counter restarts on every press.
                    counter = 0;

                    // Pressing restores the full-size logo in case the button was half-hidden.
                    GlideUtil.loadDrawableByName(mActivity, "m_twpf_float_logo", mImageView);
                    mImageView.setLayoutParams(new LayoutParams(mButtonSize, mButtonSize));
                    break;
                case MotionEvent.ACTION_MOVE:

                    // The counter is incremented first, so positions update on moves 1, 4, 7 and
                    // so on, one in three events.
                    counter++;
                    // 每 3 次移动事件更新一次位置
                    if (counter % 3 == 1) {
                        updateFloatingLayout((int) (x - baseX), (int) (y - baseY));
                    }
                    break;
                case MotionEvent.ACTION_UP:

                    // The final delta is applied before snapping, so the chosen edge matches where
                    // the finger was released.
                    updateFloatingLayout((int) (x - baseX), (int) (y - baseY));

                    move2Edge();

                    // A tap is a press shorter than 200 ms that moves less than 10 px on both
                    // axes. It follows the snap above, so the reported x and y are the snapped
                    // position.
                    if ((Math.abs(event.getEventTime() - startTime) < 200) && (Math.abs(x - baseX) < 10.f) && (Math
                            .abs(y - baseY) < 10.f)) {

                        if(mFloatingClickListener != null){
                            mFloatingClickListener.onClick(mImageView,mWindowParams.x,mWindowParams.y);
                            // The button removes its own window only when a listener exists; show
                            // must then be called to bring it back.
                            hide();
                        }
                    }
                    break;
            }
            return true;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i(LOG_TAG, "onConfigurationChanged");

        // Saves y as a fraction of the screen height before the metrics change. E.g. 960 of 1920
        // is 0.5, which becomes 540 on a 1080 px height.
        double proportionY = (double)mWindowParams.y / mScreenHeight;

        // Classifies the position: -1 half-hidden left, 1 half-hidden right, 2 fully shown on the
        // right half, 0 anything else, which is then placed at x 0.
        int state = 0;
        if(mWindowParams.x == (mVisibleFrame.left - (int) (mButtonSize * 0.7) / 2)){
            state = -1;
        }else if(mWindowParams.x == (mVisibleFrame.right - (int) (mButtonSize * 0.7) / 2)){
            state = 1;
        }else if(mWindowParams.x > (mScreenWidth/2)){
            state = 2;
        }

        // Frame and metrics are refreshed between classifying and re-placing, so the new edges are
        // used.
        updateVisibleFrameRect();
        getScreenSize();

        mWindowParams.x = 0;
        if(state == -1){
            mWindowParams.x = mVisibleFrame.left - (int) (mButtonSize * 0.7) / 2;
        }else if(state == 1){
            mWindowParams.x = mVisibleFrame.right - (int) (mButtonSize * 0.7) / 2;
        }else if(state == 2){
            mWindowParams.x = mVisibleFrame.right - mButtonSize;
        }

        mWindowParams.y = (int)(mScreenHeight * proportionY);
        mWindowManager.updateViewLayout(this,mWindowParams);
    }

    interface FloatingClickListener {
        public void onClick(View v,int x,int y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Adjusts for cutouts only in landscape, and only when the button was created in
        // landscape.
        if (!isDisplayCutout) {
            return;
        }

        if (mRotation != Surface.ROTATION_90 && mRotation != Surface.ROTATION_270) {
            return;
        }

        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();

        if (rotation != Surface.ROTATION_90 && rotation != Surface.ROTATION_270) {
            return;
        }

        // A switch between 90 and 270 degrees moves the cutout to the other side, so the button
        // re-snaps; with no change it is nudged out of the cutout.
        if (rotation != mRotation) {
            mRotation = rotation;
            move2Edge();

        }else{
            moveOutCutoutRect();
        }
    }

    private void moveOutCutoutRect() {
        if (!isDisplayCutout || mImageView == null) {
            return;
        }

        int width = mImageView.getWidth();
        int height = mImageView.getWidth();

        if (width <= 0 || height <= 0) {
            return;
        }

        // Builds the button's on-screen rectangle from its screen location and the image view
        // sizes read above, then moves the window by the returned offset: entry 0 for x, entry 1
        // for y.
        Rect rect = new Rect();
        int[] location = new int[2];
        getLocationOnScreen(location);
        rect.left = location[0];
        rect.right = rect.left + width;
        rect.top = location[1];
        rect.bottom = rect.top + height;

        int[] mSto = DisplayCutoutHelper.outCutoutRect(mActivity, rect);
        // A null or shorter result leaves the window where it is.
        if (mSto != null && mSto.length >= 2) {
            mWindowParams.x = rect.left + mSto[0];
            mWindowParams.y = rect.top + mSto[1];
            mWindowManager.updateViewLayout(this, mWindowParams);
        }
    }

}
