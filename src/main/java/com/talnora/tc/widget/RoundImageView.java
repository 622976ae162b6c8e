/*
 * Draws its image clipped to a circle centred in the view.
 */
package com.talnora.tc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像
 */
public class RoundImageView extends ImageView {
    private final Path mPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cleared on each draw; otherwise circles from earlier sizes would pile up in the path.
        mPath.reset();
        // The radius is half the shorter side. For a 120x80 view this gives radius 40 centred at
        // (60, 40).
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip must come before super.onDraw for the image to be cut.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
