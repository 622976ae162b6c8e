/*
 * Draws a horizontal row of five tappable star characters. Tapping a star fills it and every star
 * before it, empties the rest, and reports the 0-based position to the listener. A width set by
 * setStarWidth takes effect only on the next createdStarBar call.
 */
package com.meldaro.twplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 五星评分
 */
public class RatingBarView extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private int mStarWidth = 28;

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 星星宽度 (dp)
     */
    public void setStarWidth(int starWidth) {
        mStarWidth = starWidth;
    }

    public void createdStarBar(final OnEfunItemClickListener listener) {
        // Clears earlier stars, so a repeat call builds a fresh row with the current width.
        removeAllViews();
        // Converts dp to pixels; e.g. 28 dp at density 2 gives a 56-pixel square cell for each
        // star.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mStarWidth, getResources().getDisplayMetrics());
        for (int i = 0; i < STAR_COUNT; i++) {
            // A final copy of i for the click handler to capture.
            final int position = i;
            TextView star = new TextView(getContext());
            star.setText("☆");
            star.setGravity(Gravity.CENTER);
            // The glyph size is 80% of the cell width, so the glyph fits inside its square cell.
            star.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.8f);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Child indexes line up with star positions because this layout holds only the
                    // stars it added; e.g. tapping position 2 fills stars 0 to 2.
                    for (int j = 0; j < STAR_COUNT; j++) {
                        ((TextView) getChildAt(j)).setText(j <= position ? "★" : "☆");
                    }
                    if (listener != null) {
                        // position runs from 0 to 4, so a three-star rating reports 2.
                        listener.onItemClick(position);
                    }
                }
            });
            addView(star, new LayoutParams(width, width));
        }
    }

    public interface OnEfunItemClickListener {
        void onItemClick(int position);
    }
}
