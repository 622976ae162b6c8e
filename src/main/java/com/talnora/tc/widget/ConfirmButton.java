/*
 * Draws a button whose rounded background is orange when clickable and grey when not, by
 * rebuilding the background each time clickability is set.
 */
package com.talnora.tc.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.talnora.tc.R;

/**
 * 确认按钮，不可点击时置灰
 */
public class ConfirmButton extends Button {

    public ConfirmButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAllCaps(false);
        setTextColor(Color.WHITE);
        // Calling it from the constructor gives the orange background from the start.
        setClickable(true);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // A new drawable on each call, so toggling replaces the old background rather than
        // altering it.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(clickable ? "#fe9307" : "#bfbfbf"));
        drawable.setCornerRadius(getResources().getDimension(R.dimen.e_twui4_radius_m));
        setBackground(drawable);
    }
}
