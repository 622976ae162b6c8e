/*
 * Builds a rounded, tappable home-screen login button for one sign-in type entirely in code, with
 * no XML layout. The constructor stores the type and the long/short flag, then init picks a
 * background from getBgDrawable, an icon, a label from getText and a text color, all keyed on the
 * same type string. The "google" type gets its own full-width row with a pressed text color, while
 * every other type gets a centered icon-and-label row. A click goes to the HomeOnClickListener
 * together with the type string, so one listener can tell the buttons apart.
 */
package com.talnora.tc.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.tc.R;
import com.talnora.tc.modules.home.HomeOnClickListener;
import com.talnora.tc.util.ResourceUtil;

/**
 * 用于首页长按钮
 */

public class CharacterButton extends RelativeLayout {
    /**
     * True selects the 15dip text, the "_l" label strings and, for google, a wider gap before the
     * label; false gives 12dip text and the short labels.
     */
    private boolean isLong;
    private Context context;
    /**
     * Read on each click, so it may be set any time after construction; while it is null, clicks
     * are ignored.
     */
    private HomeOnClickListener listener;
    /**
     * Keys every lookup below and must be non-null, because the string switches in getBgDrawable
     * and the other helpers throw on null; unknown values fall to each default case.
     */
    private String type;

    public CharacterButton(Context context, String type) {
        this(context, type, false);
    }

    /**
     * Fields are assigned before init because init reads type and isLong to build the children.
     */
    public CharacterButton(Context context, String type, boolean isLong) {
        super(context);
        this.context = context;
        this.type = type;
        this.isLong = isLong;
        init();
    }

    private void init() {

        // The google branch fills the whole button with a row whose child sizes all derive from
        // one padding dimension.
        if ("google".equals(type)) {
            setBackground(getBgDrawable(type));
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setBackgroundColor(Color.TRANSPARENT);
            LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(linearLayout, linearLayoutParams);

            // Example: a padding of 4px gives a 44px square icon, a 6px left margin, and a label
            // gap of 16px when long or 4px when short.
            int padding = (int) getContext().getResources().getDimension(R.dimen.e_twui4_home_google_padding);
            // icon
            ImageView imageView = new ImageView(getContext());
            Glide.with(getContext()).load(R.drawable.e_twui4_home_google_icon).into(imageView);
            LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(padding * 11, padding * 11);
            linearLayoutParams2.leftMargin = (int) (padding * 1.5);
            linearLayout.addView(imageView, linearLayoutParams2);
            // text
            TextView textView = new TextView(getContext());
            textView.setText(getText(type));
            textView.setAllCaps(false);
            textView.setPadding(0, 0, 0, 0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // The pressed entry must precede the empty state set, which matches any state; the
            // button's pressed state passes down to this non-clickable child, so the label turns
            // white over the pressed fill.
            textView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                    new int[]{Color.WHITE, Color.parseColor("#757575")}));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isLong ? 15 : 12);
            LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (isLong) {
                linearLayoutParams3.leftMargin = padding * 4;
            } else {
                linearLayoutParams3.leftMargin = padding;
            }
            linearLayout.addView(textView, linearLayoutParams3);

        } else {
            // Other types use a wrap-content row centered in the button instead of a full-size
            // one.
            setBackground(getBgDrawable(type));
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setBackgroundColor(Color.TRANSPARENT);
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(getIconId(type));
            // The icon side is half the button height dimension, e.g. a 40px height gives a 20px
            // icon; the 6 margins below are raw pixels, not dip.
            int px2 = (int) (getResources().getDimension(R.dimen.e_twui4_home_btn_height) * 0.5);

            LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(px2, px2);
            linearLayoutParams2.gravity = Gravity.CENTER_VERTICAL;
            linearLayoutParams2.setMargins(6, 0, 6, 0);
            linearLayout.addView(imageView, linearLayoutParams2);

            TextView textView = new TextView(context);
            textView.setAllCaps(false);
            textView.setText(getText(type));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getTextColor(type));
            textView.setPadding(0, 0, 0, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isLong ? 15 : 12);
            LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            linearLayoutParams3.gravity = Gravity.CENTER_VERTICAL;
            linearLayout.addView(textView, linearLayoutParams3);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            addView(linearLayout, layoutParams);
        }

        // Passes the type string along so a shared listener knows which button fired.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, type);
                }
            }
        });

    }

    public void setHomeOnClickListener(HomeOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Static and package-private, so it can be called without an instance from this package; any
     * unlisted type gets the efun icon.
     */
    static int getIconId(String type) {
        switch (type) {
            case "google":
                return R.drawable.e_twui4_home_google_icon;
            case "fb":
                return R.drawable.e_twui4_home_fb_icon;
            case "baha":
                return R.drawable.e_twui4_home_baha_icon;
            case "mac":
                return R.drawable.e_twui4_home_mac_icon;
            case "efun_register":
                return R.drawable.e_twui4_home_register_icon;
            default:
                return R.drawable.e_twui4_home_efun_icon;
        }
    }

    /**
     * isLong picks between the "_l" string keys and the plain ones; the key is looked up by name
     * through ResourceUtil, and unlisted types get the efun label.
     */
    private String getText(String type) {
        if (isLong) {
            switch (type) {
                case "google":
                    return ResourceUtil.getString(context, "e_twui4_home_google_l");
                case "fb":
                    return ResourceUtil.getString(context, "e_twui4_home_fb_l");
                case "baha":
                    return ResourceUtil.getString(context, "e_twui4_home_baha_l");
                case "mac":
                    return ResourceUtil.getString(context, "e_twui4_home_mac_l");
                case "efun_register":
                    return ResourceUtil.getString(context, "e_twui4_home_register_l");
                default:
                    return ResourceUtil.getString(context, "e_twui4_home_efun_l");
            }
        } else {
            switch (type) {
                case "google":
                    return ResourceUtil.getString(context, "e_twui4_home_google");
                case "fb":
                    return ResourceUtil.getString(context, "e_twui4_home_fb");
                case "baha":
                    return ResourceUtil.getString(context, "e_twui4_home_baha");
                case "mac":
                    return ResourceUtil.getString(context, "e_twui4_home_mac");
                case "efun_register":
                    return ResourceUtil.getString(context, "e_twui4_home_register");
                default:
                    return ResourceUtil.getString(context, "e_twui4_home_efun");
            }
        }
    }

    /**
     * White stays for fb, baha and unlisted types, which get solid fills in getBgDrawable; mac and
     * efun_register, whose normal fill is white, get colored text instead.
     */
    private int getTextColor(String type) {
        int color = Color.WHITE;
        switch (type) {
            case "google":
                color = Color.parseColor("#757575");
                break;
            case "mac":
                color = Color.parseColor("#57a7ee");
                break;
            case "efun_register":
                color = Color.parseColor("#ffbf13");
                break;
        }
        return color;
    }

    private StateListDrawable getBgDrawable(String type) {
        // Corner radius and stroke widths scale off one dimension: with 10px, corners are 4px, the
        // google stroke is 4px and the mac and register strokes are 2px; the int casts truncate,
        // so 7px gives a 1px stroke.
        float space = getResources().getDimension(R.dimen.e_twui4_radius_m);
        GradientDrawable normalDrawable = new GradientDrawable();
        GradientDrawable pressedDrawable = new GradientDrawable();
        normalDrawable.setCornerRadius(space * 0.4f);
        pressedDrawable.setCornerRadius(space * 0.4f);
        switch (type) {
            case "google":
                normalDrawable.setColor(Color.WHITE);
                normalDrawable.setStroke((int) (space * 0.4), Color.parseColor("#c6dafb"));
                pressedDrawable.setColor(Color.parseColor("#4285f4"));
                pressedDrawable.setStroke((int) (space * 0.4), Color.WHITE);
                break;
            case "fb":
                normalDrawable.setColor(Color.parseColor("#4482de"));
                pressedDrawable.setColor(Color.parseColor("#2063c5"));
                break;
            case "baha":
                normalDrawable.setColor(Color.parseColor("#00c8b8"));
                pressedDrawable.setColor(Color.parseColor("#01b6a8"));
                break;
            case "mac":
                normalDrawable.setColor(Color.WHITE);
                normalDrawable.setStroke((int) (space * 0.2), Color.parseColor("#57a7ee"));
                pressedDrawable.setColor(Color.parseColor("#dae8fc"));
                pressedDrawable.setStroke((int) (space * 0.2), Color.parseColor("#57a7ee"));
                break;
            case "efun_register":
                normalDrawable.setColor(Color.WHITE);
                normalDrawable.setStroke((int) (space * 0.2), Color.parseColor("#ffbf13"));
                pressedDrawable.setColor(Color.parseColor("#fff2d0"));
                pressedDrawable.setStroke((int) (space * 0.2), Color.parseColor("#ffbf13"));
                break;
            default:
                normalDrawable.setColor(Color.parseColor("#fe9307"));
                pressedDrawable.setColor(Color.parseColor("#ee7000"));
                break;
        }

        // StateListDrawable uses the first entry that matches, so pressed must be added before the
        // empty set, which matches every state.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }

    /**
     * Overridden so init and any other caller get setBackground on API 16 and above and
     * setBackgroundDrawable below it.
     */
    @Override
    public void setBackground(Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.setBackground(background);
        } else {
            super.setBackgroundDrawable(background);
        }
    }
}
