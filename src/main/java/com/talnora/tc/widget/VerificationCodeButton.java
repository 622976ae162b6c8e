/*
 * A Button that enforces a 30-second wait between verification-code requests. setClickedTime takes
 * the time of the last request, disables the button, counts the remaining seconds on its label and
 * then re-enables it. The overridden setClickable restyles the text and background for each state.
 */
package com.talnora.tc.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.talnora.tc.R;
import com.talnora.tc.util.ResourceUtil;

/**
 * 验证码按钮，带验证倒计时，方法和原生Button一致，setClickedTime(Long time) 为设置毫秒
 */

public class VerificationCodeButton extends Button {
    private static final Long MIN_INTERVAL = 30000L;

    public VerificationCodeButton(Context context) {
        super(context);
    }

    public VerificationCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * lastTime is a System.currentTimeMillis value and must be non-null, because it is unboxed.
     * Example: a request 12s ago gives 12000 elapsed, so an 18000ms timer runs, ticking each
     * second and showing the whole seconds left.
     */
    public void setClickedTime(Long lastTime) {
        //currentTime 判断，30秒内防止用户重复点击，进行倒计时
        Long currentTime = System.currentTimeMillis() - lastTime;
        if (currentTime > MIN_INTERVAL) {
            setClickable(true);
        } else {
            setClickable(false);
            new CountDownTimer(MIN_INTERVAL - currentTime, 1000) {
                public void onTick(long millisUntilFinished) {
                    setText((millisUntilFinished / 1000) + " s");
                }

                public void onFinish() {
                    setClickable(true);
                }
            }.start();
        }
    }

    /**
     * View.setOnClickListener also calls this with true when the view isn't clickable, so
     * attaching a listener restyles the button as enabled; false shows a placeholder label until
     * the first tick replaces it.
     */
    @Override
    public void setClickable(boolean enable) {
        super.setClickable(enable);
        float radius = getResources().getDimension(R.dimen.e_twui4_radius_m);
        if (enable) {
            setText(ResourceUtil.getString(getContext(), "e_twui4_verify_fetch"));
            setAllCaps(false);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#01d1c1"));
            drawable.setCornerRadius(radius);
            setBackground(drawable);
        } else {
            setText(" s");
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#bfbfbf"));
            drawable.setCornerRadius(radius);
            setBackground(drawable);

        }
    }

    /**
     * Uses setBackground on API 16 and above and setBackgroundDrawable below it.
     */
    @Override
    public void setBackground(Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.setBackground(background);
        } else {
            setBackgroundDrawable(background);
        }
    }


}
