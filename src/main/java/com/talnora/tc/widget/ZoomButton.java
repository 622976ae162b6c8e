/*
 * Shows an icon chosen by its type and, when tapped, passes that type to a HomeOnClickListener, so
 * one listener can serve several buttons; it shrinks to 90% while pressed.
 */
package com.talnora.tc.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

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
        setImageResource(CharacterButton.getIconId(type));
        // The listener is read at click time, so it may be set after construction; with none set,
        // a click does nothing.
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
        // Scaling is about the view's pivot, its centre by default, and is undone on release.
        setScaleX(pressed ? 0.9f : 1f);
        setScaleY(pressed ? 0.9f : 1f);
    }
}
