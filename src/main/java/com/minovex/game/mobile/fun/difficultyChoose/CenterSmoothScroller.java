/*
 * Smooth scroller for the picker that moves at a fixed speed per inch and stops once the target is
 * fully visible.
 */
package com.minovex.game.mobile.fun.difficultyChoose;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenterSmoothScroller extends LinearSmoothScroller {

    public CenterSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel; 100 / densityDpi means 100 ms per inch, e.g. about 0.21 ms/px at
        // 480 dpi.
        return 100 / (float) displayMetrics.densityDpi;
    }

    @Override
    public final int getHorizontalSnapPreference() {
        return SNAP_TO_ANY;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        return super.computeScrollVectorForPosition(targetPosition);
    }

}
