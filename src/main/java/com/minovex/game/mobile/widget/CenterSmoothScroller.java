/*
 * Scrolls a RecyclerView smoothly to a target position at a fixed, density-scaled pace, moving
 * horizontally only as far as needed to show the target.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenterSmoothScroller extends LinearSmoothScroller {
    @Override
    public final int getHorizontalSnapPreference() {
        // Aligns neither edge; the item is scrolled just enough to come into view.
        return SNAP_TO_ANY;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel, i.e. 100 ms per inch; at 400 dpi this is 0.25 ms per pixel.
        return 100 / (float) displayMetrics.densityDpi;
    }

    public CenterSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return super.computeScrollVectorForPosition(targetPosition);
    }
}
