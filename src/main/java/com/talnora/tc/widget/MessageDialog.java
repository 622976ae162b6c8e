/*
 * Shows a modal message box built in code: a white rounded card centered over a dimmed full-screen
 * window, with a content area on top and one or two buttons below. The constructor builds the
 * whole tree once and keeps the left button, right button and content area in fields for the
 * setters. The right button starts hidden, so the dialog has one button until setRightButton is
 * called. setMessage or setMessageView fills the content area, each replacing what was there
 * before.
 */
package com.talnora.tc.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.tc.R;

/**
 * 统一规范的单按钮，复合按钮AlertDialog
 */

public class MessageDialog extends Dialog {
    private Button mLeftBtn;
    private Button mRightBtn;
    private RelativeLayout mContentLayout;

    public MessageDialog(Context context) {
        super(context, android.R.style.Theme_Holo_NoActionBar_Overscan);
        init();
    }

    private void init() {
        // Touches outside the card don't dismiss it, but setCancelable is never called, so the
        // back key still cancels.
        setCanceledOnTouchOutside(false);
        // In ARGB, #80000000 is black at about half alpha, which dims the screen around the card.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        // Window features must be requested before setContentView adds content, so this call has
        // to come before it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        RelativeLayout parentLayout = new RelativeLayout(getContext());
        parentLayout.setBackgroundColor(Color.TRANSPARENT);
        setContentView(parentLayout);

        //中间内容布局
        LinearLayout dialogLayout = new LinearLayout(getContext());
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        float radius = getContext().getResources().getDimension(R.dimen.e_twui4_radius_l);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dialogLayout.setBackground(gradientDrawable);
        } else {
            dialogLayout.setBackgroundDrawable(gradientDrawable);
        }
        // Card size comes from dimensions; the content area takes 70% of its height and the button
        // row 30%, e.g. a 200px card splits into 140px and 60px.
        int height = (int) getContext().getResources().getDimension(R.dimen.e_twui4_dialog_height);
        int width = (int) getContext().getResources().getDimension(R.dimen.e_twui4_dialog_width);
        RelativeLayout.LayoutParams dialogLayoutParams = new RelativeLayout.LayoutParams(width, height);
        dialogLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentLayout.addView(dialogLayout, dialogLayoutParams);

        mContentLayout = new RelativeLayout(getContext());
        mContentLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(width, (int) (height * 0.7));
        dialogLayout.addView(mContentLayout, contentLayoutParams);

        //下方按钮布局
        LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(width, (int) (height * 0.3));
        dialogLayout.addView(buttonLayout, buttonLayoutParams);

        mLeftBtn = new Button(getContext());
        setButtonStyle(mLeftBtn);
        GradientDrawable leftNormal = new GradientDrawable();
        // setCornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // the left button rounds only its bottom-left corner to match the card's rounded edge.
        leftNormal.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, radius, radius});
        leftNormal.setColor(Color.parseColor("#00d2c1"));
        GradientDrawable leftPressed = new GradientDrawable();
        leftPressed.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, radius, radius});
        leftPressed.setColor(Color.parseColor("#00b9aa"));
        StateListDrawable leftDrawable = new StateListDrawable();
        // Pressed is added first because the empty state set matches anything and the first match
        // wins.
        leftDrawable.addState(new int[]{android.R.attr.state_pressed}, leftPressed);
        leftDrawable.addState(new int[]{}, leftNormal);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mLeftBtn.setBackground(leftDrawable);
        } else {
            mLeftBtn.setBackgroundDrawable(leftDrawable);
        }

        mRightBtn = new Button(getContext());
        setButtonStyle(mRightBtn);
        GradientDrawable rightNormal = new GradientDrawable();
        // Only the bottom-right pair is set, mirroring the left button.
        rightNormal.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, 0, 0});
        rightNormal.setColor(Color.parseColor("#57a7ee"));
        GradientDrawable rightPressed = new GradientDrawable();
        rightPressed.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, 0, 0});
        rightPressed.setColor(Color.parseColor("#3991de"));
        StateListDrawable rightDrawable = new StateListDrawable();
        rightDrawable.addState(new int[]{android.R.attr.state_pressed}, rightPressed);
        rightDrawable.addState(new int[]{}, rightNormal);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mRightBtn.setBackground(rightDrawable);
        } else {
            mRightBtn.setBackgroundDrawable(rightDrawable);
        }

        // Both buttons have weight 1 and 2px inner margins: while the right one is GONE the left
        // fills the row, and once shown they split it evenly with a 4px gap.
        LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        leftLayoutParams.rightMargin = 2;
        buttonLayout.addView(mLeftBtn, leftLayoutParams);
        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        rightLayoutParams.leftMargin = 2;
        buttonLayout.addView(mRightBtn, rightLayoutParams);
        mRightBtn.setVisibility(View.GONE);

    }

    /**
     * Applies the shared label style: white 11dip text, centered, with no padding.
     */
    private void setButtonStyle(Button button) {
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 0, 0, 0);
    }

    /**
     * May be called again to replace the text and listener; the left button's visibility is never
     * changed.
     */
    public void setLeftButton(String text, View.OnClickListener onClickListener) {
        if (mLeftBtn != null) {
            mLeftBtn.setText(text);
            mLeftBtn.setOnClickListener(onClickListener);
        }
    }

    /**
     * Calling this is what makes the right button visible, which also halves the left button's
     * width.
     */
    public void setRightButton(String text, View.OnClickListener onClickListener) {
        if (mRightBtn != null) {
            mRightBtn.setText(text);
            mRightBtn.setOnClickListener(onClickListener);
            mRightBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears earlier content first, so only the latest view shows; the view must not already have
     * a parent, or addView throws.
     */
    public void setMessageView(View view) {
        if (mContentLayout != null) {
            mContentLayout.removeAllViews();
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mContentLayout.addView(view, contentLayoutParams);
        }
    }

    /**
     * Follows the same replacement rule as setMessageView, wrapping the string in a centered 12dip
     * TextView with 10px side margins.
     */
    public void setMessage(String message) {
        if (mContentLayout != null) {
            mContentLayout.removeAllViews();
            TextView textView = new TextView(getContext());
            textView.setText(message);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#4c4c4c"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentLayoutParams.leftMargin = 10;
            contentLayoutParams.rightMargin = 10;
            contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mContentLayout.addView(textView, contentLayoutParams);
        }
    }

}
