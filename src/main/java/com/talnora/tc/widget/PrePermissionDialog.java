/*
 * Shows a fixed notice before a permission request: a white rounded card with a message loaded by
 * resource name and a single full-width continue strip below it. All content is built in the
 * constructor and nothing is exposed, so callers only create and show it. Tapping the strip
 * cancels the dialog, and touches outside it are ignored.
 */
package com.talnora.tc.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.tc.R;
import com.talnora.tc.util.ResourceUtil;

/**
 * 权限PrePermission 提示对话框
 */

public class PrePermissionDialog extends Dialog {

    public PrePermissionDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(false);
        // Replaces the default dialog window background with transparency, so only the rounded
        // card is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must precede setContentView, since window features can't be requested after content is
        // added.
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
        dialogLayout.setBackgroundDrawable(gradientDrawable);
        // Same 70/30 split as MessageDialog: a 200px card gives a 140px text area and a 60px
        // button strip.
        int height = (int) getContext().getResources().getDimension(R.dimen.e_twui4_dialog_height);
        int width = (int) getContext().getResources().getDimension(R.dimen.e_twui4_dialog_width);
        RelativeLayout.LayoutParams dialogLayoutParams = new RelativeLayout.LayoutParams(width, height);
        dialogLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentLayout.addView(dialogLayout, dialogLayoutParams);

        RelativeLayout contentLayout = new RelativeLayout(getContext());
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(width, (int) (height * 0.7));
        dialogLayout.addView(contentLayout, contentLayoutParams);

        TextView textView = new TextView(getContext());
        textView.setText(ResourceUtil.getString(getContext(), "e_twui4_pd_pre_content"));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#4c4c4c"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.leftMargin = 10;
        textLayoutParams.rightMargin = 10;
        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(textView, textLayoutParams);

        //下方按钮
        GradientDrawable btnTemp = new GradientDrawable();
        // Both bottom corners are rounded (the bottom-right and bottom-left x,y pairs) because
        // this single strip spans the card's whole bottom edge.
        btnTemp.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        btnTemp.setColor(Color.parseColor("#57a7ee"));
        GradientDrawable btnPressed = new GradientDrawable();
        btnPressed.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        btnPressed.setColor(Color.parseColor("#3991de"));
        StateListDrawable btnDrawable = new StateListDrawable();
        // Pressed goes first; otherwise the empty state set would match every state and the
        // pressed look would never show.
        btnDrawable.addState(new int[]{android.R.attr.state_pressed}, btnPressed);
        btnDrawable.addState(new int[]{}, btnTemp);

        RelativeLayout btnLayout = new RelativeLayout(getContext());
        // The strip itself is the clickable view and carries the pressed background; the label and
        // arrow are plain children inside it.
        btnLayout.setBackgroundDrawable(btnDrawable);
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(width, (int) (height * 0.3));
        dialogLayout.addView(btnLayout, btnLayoutParams);

        TextView btnText = new TextView(getContext());
        btnText.setText(ResourceUtil.getString(getContext(), "e_twui4_d_goon"));
        btnText.setTextColor(Color.WHITE);
        btnText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        btnText.setGravity(Gravity.CENTER);
        btnText.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams btnTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        btnLayout.addView(btnText, btnTextParams);

        ImageView imgArrow = new ImageView(getContext());
        Glide.with(getContext()).load(R.drawable.e_twui4_dialog_goon).into(imgArrow);
        // Arrow size and offsets are fractions of the card height: with 200px it is 40px square,
        // 20px from the right and 10px from the top, leaving 10px below in the 60px strip, so it
        // sits vertically centered.
        RelativeLayout.LayoutParams imgArrowParams = new RelativeLayout.LayoutParams((int) (height * 0.2), (int) (height * 0.2));
        imgArrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgArrowParams.rightMargin = (int) (height * 0.1);
        imgArrowParams.topMargin = (int) (height * 0.05);
        btnLayout.addView(imgArrow, imgArrowParams);
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel also notifies any OnCancelListener the caller registered before the
                // dialog is dismissed.
                PrePermissionDialog.this.cancel();
            }
        });

    }
}
