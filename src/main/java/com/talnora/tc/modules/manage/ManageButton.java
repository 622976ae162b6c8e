/*
 * Builds a bordered, press-sensitive button for the account management dialog, creating all of its
 * child views in code. The constructor stores the type string and then runs init. init installs
 * the state-list background from createStateListDrawable and adds one centered child: a lone text
 * label for the logout type, or an icon-and-label row for every other type. The type decides the
 * colors: logout uses LOGOUT_COLORS and its own border colors, and all other types use the TW set.
 * For the non-logout types, the type also picks which icon and string resource are shown.
 */
package com.talnora.tc.modules.manage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.tc.R;
import com.talnora.tc.util.ResourceUtil;

public class ManageButton extends RelativeLayout {
    /**
     * button按下状态颜色，非按下状态颜色
     */
    private static final int[] TW_COLORS = new int[]{0xFFFFDB15, 0xFFFFBF13};
    /**
     * Same layout as TW_COLORS: index 0 is the pressed color and index 1 the default, matching the
     * order of the state sets built in init.
     */
    private static final int[] LOGOUT_COLORS = new int[]{0xFFFA0000, 0xFFFF9191};

    /**
     * Type keys accepted by the constructor, compared with equals in init. Any other string, or
     * null, gives an icon-and-text row with no image and no label.
     */
    public static final String TYPE_OFFICIAL_WEBSITE = "type_official_website";
    public static final String TYPE_FACEBOOK = "type_facebook";
    public static final String TYPE_BAHA = "type_baha";
    public static final String TYPE_LOGOUT = "type_logout";
    public static final String TYPE_BIND = "type_bind";
    public static final String TYPE_CHANGE = "type_change";

    private String type;

    public ManageButton(Context context, String type) {
        super(context);
        this.type = type;
        // init and createStateListDrawable both read type, so it must be assigned before this
        // call.
        init();
    }

    private void init() {

        setBackgroundDrawable(createStateListDrawable());
        // getDimension returns pixels as a float and the cast truncates them. The value sizes the
        // square icon and, divided by five, the gap after it.
        int iconDimens = (int)getContext().getResources().getDimension(R.dimen.e_twui4_manage_item_icon);

        if (TYPE_LOGOUT.equals(type)) {// logout button
            TextView logout = new TextView(getContext());
            logout.setBackgroundColor(Color.TRANSPARENT);
            logout.setText(ResourceUtil.getString(getContext(), "e_twui4_manage_logout"));
            // ColorStateList uses the first state set that matches, and the empty set matches any
            // state. So the pressed set must come first and the empty set serves as the default,
            // which makes LOGOUT_COLORS[0] the pressed color.
            logout.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, new int[]{}}, LOGOUT_COLORS));
            logout.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.addRule(CENTER_IN_PARENT);// parent horizontal and vertical center
            addView(logout, rl);
        } else {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setBackgroundColor(Color.TRANSPARENT);

            ImageView icon = new ImageView(getContext());
            TextView textView = new TextView(getContext());
            textView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, new int[]{}}, TW_COLORS));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            // Only the icon-row branch reaches this chain, so logout never gets an icon.
            if (TYPE_BAHA.equals(type)) {
                icon.setImageResource(R.drawable.e_twui4_manage_baha_selector);
                textView.setText(ResourceUtil.getString(getContext(), "e_twui4_manage_baha"));
            } else if (TYPE_FACEBOOK.equals(type)) {
                icon.setImageResource(R.drawable.e_twui4_manage_facebook_selector);
                textView.setText(ResourceUtil.getString(getContext(), "e_twui4_manage_facebook"));
            } else if (TYPE_OFFICIAL_WEBSITE.equals(type)) {
                icon.setImageResource(R.drawable.e_twui4_manage_home_selector);
                textView.setText(ResourceUtil.getString(getContext(), "e_twui4_manage_web"));
            } else if (TYPE_BIND.equals(type)) {
                icon.setImageResource(R.drawable.e_twui4_manage_efun_selector);
                textView.setText(ResourceUtil.getString(getContext(), "e_twui4_manage_bind"));
            } else if (TYPE_CHANGE.equals(type)) {
                icon.setImageResource(R.drawable.e_twui4_manage_change_selector);
                textView.setText(ResourceUtil.getString(getContext(), "e_twui4_manage_change"));
            }

            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(iconDimens, iconDimens);
            // The gap between icon and label is a fifth of the icon size: a 40 px icon gets an 8
            // px right margin, and integer division drops any remainder.
            ll.rightMargin = iconDimens / 5;
            layout.addView(icon, ll);

            LinearLayout.LayoutParams textlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.addView(textView, textlp);

            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.addRule(CENTER_IN_PARENT);// parent horizontal and vertical center
            // The icon and text are centered as one unit, so the pair stays together however wide
            // the parent stretches the button.
            addView(layout, rl);
        }
    }

    /**
     * 动态创建按钮背景（按下与非按下状态的圆角边框）
     */
    private StateListDrawable createStateListDrawable() {
        // Both states share a transparent fill, a 2 px stroke and a 5 px corner radius. Only the
        // stroke color differs, and it uses the same values as the text color arrays for the
        // matching state.
        GradientDrawable normalGd = new GradientDrawable();
        normalGd.setColor(Color.TRANSPARENT);
        // 边框宽度与颜色：非按下状态
        normalGd.setStroke(2, Color.parseColor(TYPE_LOGOUT.equals(type)?"#ff9191":"#ffbf13"));
        normalGd.setCornerRadius(5);

        GradientDrawable pressedGd = new GradientDrawable();
        pressedGd.setColor(Color.TRANSPARENT);
        // 边框宽度与颜色：按下状态
        pressedGd.setStroke(2, Color.parseColor(TYPE_LOGOUT.equals(type)?"#fa0000":"#ffdb15"));
        pressedGd.setCornerRadius(5);

        StateListDrawable listDrawable = new StateListDrawable();
        // Order matters here: StateListDrawable returns the first matching entry, and the empty
        // state set matches everything. Adding the empty set first would hide the pressed border.
        listDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedGd);
        listDrawable.addState(new int[]{}, normalGd);
        return listDrawable;
    }
}
