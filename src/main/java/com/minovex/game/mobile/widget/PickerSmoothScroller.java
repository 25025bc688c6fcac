/*
 * Smooth scroller that PickerLayoutManager uses for animated scrolls; it moves at a fixed time per
 * pixel and leaves the snap edge to the base class (0, snap to any).
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class PickerSmoothScroller extends LinearSmoothScroller {
   @Override
   public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
      // At 400 dpi this gives 0.25 ms per pixel, so 1000 px takes about 250 ms.
      return 100.0F / (float)displayMetrics.densityDpi;
   }
   @Override
   public PointF computeScrollVectorForPosition(int targetPosition) {
      return super.computeScrollVectorForPosition(targetPosition);
   }
   @Override
   public final int getHorizontalSnapPreference() {
      return 0;
   }
   public PickerSmoothScroller(Context context) {
      super(context);
   }
}
