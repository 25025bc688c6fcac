/*
 * A RubikTextView whose background is a GradientDrawable built from the XML shape attributes by a
 * ShapeViewHelper that each instance owns. Every setter forwards to that helper, which changes the
 * drawable already installed as the background.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public class ShapeButton extends RubikTextView {
  private ShapeViewHelper shapeViewHelper = new ShapeViewHelper();

  public ShapeButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Must follow super so the view exists before the helper reads its attributes and sets its
    // background.
    shapeViewHelper.initShapeBackground(this, context, attrs);
  }

  public void setFillColor(int startColor, int endColor) {
    shapeViewHelper.setFillColor(startColor, endColor);
  }

  /**
   * Solid-fill variant; the stroke is applied only when strokeColor is non-zero.
   */
  public void setStoke(float radius, int strokeWidth, int strokeColor, int fillColor) {
    shapeViewHelper.setStoke(radius, strokeWidth, strokeColor, fillColor);
  }

  /**
   * Gradient variant: keeps whatever gradient orientation the attributes chose.
   */
  public void setStoke(float radius, int strokeWidth, int strokeColor, int startColor,
      int endColor) {
    shapeViewHelper.setStoke(radius, strokeWidth, strokeColor, startColor, endColor);
  }

  public void setStoke(int strokeWidth, int strokeColor) {
    shapeViewHelper.setStoke(strokeWidth, strokeColor);
  }
}
