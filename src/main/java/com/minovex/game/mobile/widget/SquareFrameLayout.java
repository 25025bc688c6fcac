/*
 * A subclass of ExposureFrameLayout that measures with its width spec in both directions, so it
 * comes out as tall as it is wide.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.game.mobile.utils.anaylize.view.ExposureFrameLayout;

public class SquareFrameLayout extends ExposureFrameLayout {

  public SquareFrameLayout(@NonNull Context context) {
    super(context);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The height spec is dropped; the width's mode and size both apply to the height, so an exact
    // width of 120 yields 120 by 120.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }

  public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
