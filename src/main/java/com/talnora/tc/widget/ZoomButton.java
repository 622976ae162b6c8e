package com.talnora.tc.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.talnora.tc.R;
import com.talnora.tc.modules.home.HomeOnClickListener;

/**
 * 用于首页图标按钮，按下时缩小
 */
public class ZoomButton extends ImageView {
    private HomeOnClickListener listener;
    private String type;

    public ZoomButton(Context context, String type) {
        super(context);
        this.type = type;
        setScaleType(ScaleType.FIT_CENTER);
        setImageResource(getIconId(type));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, ZoomButton.this.type);
                }
            }
        });
    }

    public void setHomeOnClickListener(HomeOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setScaleX(pressed ? 0.9f : 1f);
        setScaleY(pressed ? 0.9f : 1f);
    }

    private int getIconId(String type) {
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
}
